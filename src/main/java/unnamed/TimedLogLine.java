/*
 * Holds seven string fields of a log event and formats them as one comma-separated line. The line
 * starts with the time toString is called, not when the object was built, and each extra field is
 * cut to at most 20 characters.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimedLogLine
{
	public String category;
	public String action;
	public String label;
	public String value;
	public String extra1;
	public String extra2;
	public String extra3;
	
	
	
	public TimedLogLine(String category, String action, String label,
			String value, String extra1, String extra2, String extra3) {
		super();
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.extra3 = extra3;
	}



	@Override
	public final String toString()
	{
		// A new formatter is built on each call, giving a 17-digit timestamp down to milliseconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Calendar calendar = Calendar.getInstance();
			        
		// String concatenation writes a null field as the text null; an extra of 20 or more
		// characters keeps its first 20, so a 25-character extra loses its last 5.
		StringBuffer buff = new StringBuffer(formatter.format(calendar.getTime()))
			.append(","    +  category)
			.append(","    +  action)
			.append(","    +  label)
			.append(","    +  value)
			.append(","    +( (StringUtils.isEmpty(extra1) || extra1.length() < 20) ?  extra1 :   extra1.substring(0, 20)    ) )
			.append(","    +( (StringUtils.isEmpty(extra2) || extra2.length() < 20) ?  extra2 :   extra2.substring(0, 20)    ) )
			.append(","    +( (StringUtils.isEmpty(extra3) || extra3.length() < 20) ?  extra3 :   extra3.substring(0, 20)    ) );
		return buff.toString();
	}
}
