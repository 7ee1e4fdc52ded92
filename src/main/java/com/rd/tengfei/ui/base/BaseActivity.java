package com.rd.tengfei.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.tengfei.application.RDApplication;
import com.rd.tengfei.ui.base.permission.PermissionUtils;

/**
 * Base of the app's screens: it is kept on the application's activity stack while alive, gives the
 * shared settings store, the application (which holds the last device and battery events) and the
 * permission helper, and opens other screens. Unless a screen turns it off before setContentView,
 * the status bar is made translucent so the title bar can sit under it.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private boolean translucentStatus = true;
    private PermissionUtils permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy. Subclasses must call super in both, or the
        // application's stack keeps screens that are gone.
        getApp().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeActivity(this);
    }

    /**
     * Only this overload applies the flag. setContentView with a layout id is not overridden and
     * leaves the status bar as it is.
     */
    @Override
    public void setContentView(View view) {
        if (translucentStatus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.setContentView(view);
    }

    /**
     * false: the screen styles the status bar itself; call it before setContentView.
     */
    public void setTranslucentStatus(boolean translucentStatus) {
        this.translucentStatus = translucentStatus;
    }

    public RDApplication getApp() {
        // The manifest's application class must be RDApplication, or this cast throws
        // ClassCastException.
        return (RDApplication) getApplication();
    }

    public BleSpUtils getBleSpUtils() {
        return getApp().getBleSpUtils();
    }

    public PermissionUtils getPermissionHelper() {
        // Created on first use and kept for the screen's lifetime.
        if (permissionHelper == null) {
            permissionHelper = new PermissionUtils(this);
        }
        return permissionHelper;
    }

    /**
     * @param finish true also finishes this screen
     */
    public void openActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    public void startActivityWithExtra(String key, String value, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivityWithExtra(String key, int value, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startForResult(Class<?> cls, int requestCode) {
        // requestCode comes back in this screen's onActivityResult.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Messages sent through this screen's ConnectionHelper arrive here.
     */
    public void handleMessage(Message msg) {
    }

    /**
     * Empty so that subclasses override it only for the views they pass this to as listener.
     */
    @Override
    public void onClick(View v) {
    }
}
