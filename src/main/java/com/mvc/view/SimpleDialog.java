/*
 * Title-less dialog showing a hint text and a view that closes it when tapped. The hint comes from
 * the String constructor and is copied into the layout in onCreate; the other constructors leave
 * it null.
 */
package com.mvc.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvabex.app.R;

public class SimpleDialog extends Dialog {
    TextView clickView;
    String hint;
    TextView hintView;

    public SimpleDialog(Context paramContext, boolean paramBoolean, OnCancelListener paramOnCancelListener) {
        super(paramContext, paramBoolean, paramOnCancelListener);
    }

    public SimpleDialog(Context paramContext, int paramInt) {
        super(paramContext, paramInt);
    }

    public SimpleDialog(Context paramContext) {
        super(paramContext);
    }

    public SimpleDialog(Context paramContext, String paramString) {
        this(paramContext);
        this.hint = paramString;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // The no-title feature has to be requested before content is set, which is why it comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(paramBundle);
        setContentView(R.layout.simpledialog);
        this.clickView = (TextView) findViewById(R.id.simpledialog_click);
        this.hintView = (TextView) findViewById(R.id.simpledialog_hint);
        // The hint is only read here, so setting the field after creation does not change the
        // shown text.
        this.hintView.setText(this.hint);
        this.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                SimpleDialog.this.dismiss();
            }
        });
    }
}
