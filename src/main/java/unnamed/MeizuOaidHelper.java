/*
 * Reads an OAID from a device content provider and reports it through an IGetter callback.
 * isSupported only checks that the provider authority resolves; fetchOaid queries it and passes
 * either the value or an error to the callback.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.oaid.IDeviceId;
import com.oaid.IGetter;
import com.oaid.OaidLogger;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MeizuOaidHelper implements IDeviceId {

    private Context context;

    public MeizuOaidHelper(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            if ( context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null){
                return true;
            }
        } catch (Exception e) {
            OaidLogger.log(e);
        }
        return false;
    }

    @Override
    public void fetchOaid(@NonNull IGetter appIdsUpdater) {

        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        String oaid = null;

        // The selection arguments carry "oaid"; try-with-resources closes the cursor on every
        // path.
        try (Cursor cursor = context.getContentResolver().query( uri, null, null, new String[]{"oaid"}, null)) {

            // A null cursor throws here and reaches the catch, which reports onOaidError; the
            // result of moveToFirst is ignored, so an empty cursor fails at getString and is
            // reported the same way.
            Objects.requireNonNull(cursor).moveToFirst();
            int idx = cursor.getColumnIndex("value");
            if (idx >= 0) {
                oaid = cursor.getString(idx);
            }

            // An empty string counts as a failure, just like a missing value column.
            if (oaid != null && oaid.length() > 0){
                appIdsUpdater.onOaidReceived(oaid);
            } else {
                appIdsUpdater.onOaidError(new RuntimeException("OAID query failed") );
            }
        } catch (Exception ex) {
            OaidLogger.log(ex);
            appIdsUpdater.onOaidError( ex );
        }
    }
}
