/*
 * Supplies the JSON for i() by calling the superclass helper j with "cashier" and "main".
 */
package unnamed;

import com.alipay.sdk.packet.e;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPacket extends e {


	@Override
	public JSONObject i() throws JSONException {
		return e.j("cashier", "main");
	}

}
