/*
 * Collects a server address for single sign-on, hands it to ShibbolethAuthorizeActivity, and
 * passes that activity's successful result back to its own caller. onCreate wires three listeners
 * to the address field and a checkbox. The checkbox rewrites the scheme prefix, the text watcher
 * undoes any edit that leaves the text without the prefix the checkbox calls for, and the Next
 * button validates the address and launches the sign-in page. The listeners are static nested
 * classes that hold the activity and reach its private fields and methods directly. Every listener
 * constructor and callback first reads its class's static $change field and, when it is set, hands
 * the call to it instead of running its own body.
 */
package com.dordalor.cloud.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.activity.BaseActivity;

/** Single sign-on: the server address, then the server's web sign-in page. */
public class ShibbolethActivity extends BaseActivity {
    /**
     * Request code for the authorize page; onActivityResult acts only on results that come back
     * with this code.
     */
    private static final int REQUEST_AUTHORIZE = 1;

    /**
     * Holds the full address, scheme prefix included; the scheme watcher reads it on every edit
     * and getServerUrl reads it on Next.
     */
    private EditText mServerUrlEt;
    private CheckBox mHttpsCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shibboleth);
        mServerUrlEt = (EditText) findViewById(R.id.shib_server_url);
        mHttpsCb = (CheckBox) findViewById(R.id.shib_https);
        // The prefix is set before the watcher is added two lines below, so this first text is
        // never checked against the checkbox state.
        mServerUrlEt.setText("http://");
        mServerUrlEt.setOnFocusChangeListener(new ServerUrlFocusListener(this));
        mServerUrlEt.addTextChangedListener(new ServerUrlSchemeWatcher(this));
        mHttpsCb.setOnCheckedChangeListener((box, https) -> mServerUrlEt.setText((https ? "https://" : "http://")
                + mServerUrlEt.getText().toString().replaceFirst("^https?://", "")));
        findViewById(R.id.shib_next).setOnClickListener(new NextClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in is forwarded; on any other result this screen stays open, so
        // the user can change the address and try again.
        if (requestCode == REQUEST_AUTHORIZE && resultCode == RESULT_OK) {
            // The data Intent from the authorize page becomes this activity's own result
            // unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Trims surrounding whitespace, so an address typed with a trailing space still validates; the
     * trimmed text is both validated and sent on.
     */
    private String getServerUrl() {
        return mServerUrlEt.getText().toString().trim();
    }

    /** Tells the user why an address cannot be used. */
    private boolean isServerUrlValid(String url) {
        if (url.replaceFirst("^https?://", "").isEmpty()) {
            showShortToast(this, R.string.server_empty);
            return false;
        }
        // matches() needs Patterns.WEB_URL to cover the whole string, scheme included, not just a
        // part of it.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            showShortToast(this, R.string.server_invalid);
            return false;
        }
        return true;
    }

    /**
     * Started for a result, so the sign-in outcome comes back through onActivityResult under
     * REQUEST_AUTHORIZE.
     */
    private void openAuthorizePage(String url) {
        Intent intent = new Intent(this, ShibbolethAuthorizeActivity.class);
        intent.putExtra(ShibbolethAuthorizeActivity.EXTRA_SERVER, url);
        startActivityForResult(intent, REQUEST_AUTHORIZE);
    }

    /**
     * Starts the web login when the entered server address is valid.
     */
    static class NextClickListener implements View.OnClickListener {
        /**
         * Null unless assigned, so the bodies below normally run; when it is set, every
         * constructor and callback of this class hands its call to this object instead.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;

        /**
         * The activity whose private getServerUrl, isServerUrlValid and openAuthorizePage the
         * click uses.
         */
        public final ShibbolethActivity activity;

        public NextClickListener(ShibbolethActivity activity) {
            IncrementalChange change = $change;
            this.activity = activity;
            // The field is assigned before the dispatch, and the dispatched constructor body
            // receives this instance through bodyArgs[0].
            if (change != null) {
                Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ShibbolethActivity$NextClickListener;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, new Object[0]});
                Object[] bodyArgs = (Object[]) args[0];
                bodyArgs[0] = this;
                change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ShibbolethActivity$NextClickListener;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)V", bodyArgs);
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else {
                // Despite its name, host holds the whole trimmed address, scheme included, and
                // that full string is what the authorize page receives.
                String host = activity.getServerUrl();
                // When isServerUrlValid returns false, the click does nothing further here.
                if (activity.isServerUrlValid(host)) {
                    activity.openAuthorizePage(host);
                }
            }
        }

        // Gives swapped-in code access to the superclass methods.
        public static Object access$super(NextClickListener o, String s, Object... os) {
            try {
                Object result;
                // Each case matches the hashCode of the method id s. An id with no matching case
                // ends in InstantReloadException.
                switch (s.hashCode()) {
                    case -2128160755:
                        result = o.super$toString();
                        break;
                    case -1554832987:
                        o.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        o.super$wait(((Number) os[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = o.super$getClass();
                        break;
                    case 1403628309: {
                        int hashCode = o.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                    case 1814730534: {
                        boolean equals = o.super$equals(os[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = o.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/account/ui/ShibbolethActivity$NextClickListener"));
                }
                return result;
            } catch (Throwable undeclared) {
                // Whatever a superclass call throws leaves unchanged through rethrow$, whether it
                // is checked or not.
                throw rethrow$(undeclared);
            }
        }

        /**
         * The cast to T is unchecked and erased, so a checked throwable is thrown without a throws
         * clause naming it. The RuntimeException return type exists only so callers can write
         * throw rethrow$(...).
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Each super$ helper below runs Object's own implementation, bypassing any override, for
         * access$super to call by id.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        /**
         * Object.clone throws CloneNotSupportedException here, because this class does not
         * implement Cloneable.
         */
        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Logs focus changes of the server address field.
     */
    static class ServerUrlFocusListener implements View.OnFocusChangeListener {
        /**
         * Null unless assigned; when set, the constructor and onFocusChange hand their calls to
         * it.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        /**
         * Kept for the dispatched code; the logging body itself never uses it.
         */
        public final ShibbolethActivity activity;

        public ServerUrlFocusListener(ShibbolethActivity activity) {
            IncrementalChange change = $change;
            this.activity = activity;
            if (change != null) {
                Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ShibbolethActivity$ServerUrlFocusListener;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, new Object[0]});
                Object[] bodyArgs = (Object[]) args[0];
                bodyArgs[0] = this;
                change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ShibbolethActivity$ServerUrlFocusListener;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)V", bodyArgs);
            }
        }

        @Override // android.view.View.OnFocusChangeListener
        public void onFocusChange(View view, boolean hasFocus) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(hasFocus)});
            } else {
                // Only logs; a change of focus leaves the field text and the checkbox alone.
                Log.d("ShibbolethActivity", "serverText has focus: " + (hasFocus ? "yes" : "no"));
            }
        }

        // Gives swapped-in code access to the superclass methods.
        public static Object access$super(ServerUrlFocusListener o, String s, Object... os) {
            try {
                Object result;
                // The same Object methods and ids as in NextClickListener; only the class name in
                // the error message differs.
                switch (s.hashCode()) {
                    case -2128160755:
                        result = o.super$toString();
                        break;
                    case -1554832987:
                        o.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        o.super$wait(((Number) os[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = o.super$getClass();
                        break;
                    case 1403628309: {
                        int hashCode = o.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                    case 1814730534: {
                        boolean equals = o.super$equals(os[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = o.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/account/ui/ShibbolethActivity$ServerUrlFocusListener"));
                }
                return result;
            } catch (Throwable undeclared) {
                // Same passthrough as in NextClickListener: the original throwable leaves
                // unwrapped.
                throw rethrow$(undeclared);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Keeps the scheme prefix of the server address field from being edited away.
     */
    static class ServerUrlSchemeWatcher implements TextWatcher {
        /**
         * Null unless assigned; when set, all three TextWatcher callbacks hand their calls to it.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        public final ShibbolethActivity activity;
        /**
         * Text of the field captured just before each change; afterTextChanged puts it back when a
         * change drops the required prefix.
         */
        private String old;

        public ServerUrlSchemeWatcher(ShibbolethActivity activity) {
            IncrementalChange change = $change;
            this.activity = activity;
            if (change != null) {
                Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ShibbolethActivity$ServerUrlSchemeWatcher;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, new Object[0]});
                Object[] bodyArgs = (Object[]) args[0];
                bodyArgs[0] = this;
                change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ShibbolethActivity$ServerUrlSchemeWatcher;Lcom/dordalor/cloud/account/ui/ShibbolethActivity;[Ljava/lang/Object;)V", bodyArgs);
            }
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The body does nothing unless dispatching; the work is split between
            // beforeTextChanged and afterTextChanged.
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
            }
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
            } else {
                // Also runs for the restoring setText below, so right after a restore old holds
                // the rejected text until the next change overwrites it.
                this.old = activity.mServerUrlEt.getText().toString();
            }
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                return;
            }
            // The text after the change, checked against the prefix for the checkbox's current
            // state.
            String host = activity.mServerUrlEt.getText().toString();
            boolean https = activity.mHttpsCb.isChecked();
            String scheme = https ? "https://" : "http://";
            if (!host.startsWith(scheme)) {
                // The cursor returns to where the edit left it, but never inside the prefix. In
                // the example the selection start is 4, so max(7, 4) puts it at 7.
                int oldOffset = Math.max(scheme.length(), activity.mServerUrlEt.getSelectionStart());
                // This setText runs the watcher again. When old starts with the prefix, as it does
                // after any accepted change, that nested pass restores nothing.
                activity.mServerUrlEt.setText(this.old);
                // the cursor must stay within the restored text
                oldOffset = Math.min(oldOffset, activity.mServerUrlEt.length());
                activity.mServerUrlEt.setSelection(oldOffset, oldOffset);
            }
        }

        // Gives swapped-in code access to the superclass methods.
        public static Object access$super(ServerUrlSchemeWatcher o, String s, Object... os) {
            try {
                Object result;
                // Same dispatch as in the other two listeners; only the class name in the error
                // message differs.
                switch (s.hashCode()) {
                    case -2128160755:
                        result = o.super$toString();
                        break;
                    case -1554832987:
                        o.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        o.super$wait(((Number) os[0]).longValue());
                        result = null;
                        break;
                    case 201261558:
                        result = o.super$getClass();
                        break;
                    case 1403628309: {
                        int hashCode = o.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                    case 1814730534: {
                        boolean equals = o.super$equals(os[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = o.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/account/ui/ShibbolethActivity$ServerUrlSchemeWatcher"));
                }
                return result;
            } catch (Throwable undeclared) {
                // Any failure from the superclass call leaves through rethrow$ unchanged.
                throw rethrow$(undeclared);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        /**
         * As in the other listeners, Object.clone throws CloneNotSupportedException, since this
         * class does not implement Cloneable.
         */
        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }


}
