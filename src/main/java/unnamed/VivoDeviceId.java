/*
 * Reads an OAID string from a system content provider. isSupported checks a system property, and
 * requestOAID queries the provider once and reports either the id or an error to the getter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.oaid.IDeviceId;
import com.oaid.IGetter;
import com.oaid.OAIDLog;
import com.oaid.SystemPropertyUtils;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VivoDeviceId implements IDeviceId {

    private Context context;

    public VivoDeviceId(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // Only the exact value "1" counts; a missing property falls back to "0" and yields false.
        return SystemPropertyUtils.getProperty("persist.sys.identifierid.supported", "0").equals("1");
    }

    @Override
    public void requestOAID(@NonNull IGetter getter) {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor throws here, and an empty cursor or a missing value column makes
            // getString throw; the catch turns any of these into onError. Try-with-resources
            // closes any cursor that was opened.
            Objects.requireNonNull(cursor).moveToFirst();
            int oaidIndex = cursor.getColumnIndex("value");
            String oaid = cursor.getString(oaidIndex);
            if (oaid != null && oaid.length() > 0) {
                OAIDLog.print("oaid from provider: " + uri);
                getter.onResult(oaid);
            } else {
                getter.onError(new RuntimeException("OAID query failed"));
            }
        } catch (Exception e) {
            OAIDLog.print(e);
            getter.onError(e);
        }
    }
}
