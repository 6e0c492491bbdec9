/*
 * Serves as the account-type chooser that the add-account flow opens. It keeps the
 * AccountAuthenticatorResponse from its starting intent and starts a sign-in screen for the chosen
 * entry, using request code REQUEST_SIGN_IN. When that screen returns RESULT_OK, the chooser
 * stores the result extras and finishes, and finish() hands those extras, or a cancellation, to
 * the response. Its two nested listeners run their own code unless the static $change hook is set;
 * in that case construction and clicks are routed to the hook by signature strings.
 */
package com.dordalor.cloud.account.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.ui.activity.BaseActivity;

/**
 * The account-type chooser that the add-account flow opens: the preset server, another server,
 * or single sign-on. The signed-in account that comes back finishes the add-account flow.
 */
public class SeafileAuthenticatorActivity extends BaseActivity {
    /**
     * Shared by the list entries and the single-sign-on button, so onActivityResult treats every
     * sign-in screen's result the same way.
     */
    private static final int REQUEST_SIGN_IN = 1;

    /**
     * Null when the activity was started without a response extra; finish() then skips answering.
     */
    private AccountAuthenticatorResponse response;
    /**
     * Stays null unless a sign-in screen returned RESULT_OK, which is how finish() tells success
     * from cancellation.
     */
    private Bundle result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_type_chooser);
        // The response arrives in the intent that Authenticator.addAccount builds.
        response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.account_type_toolbar);
        toolbar.setTitle(R.string.choose_server);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        ListView list = (ListView) findViewById(R.id.account_type_list);
        // Entry order matters, because the click listener maps position 0 to the preset server and
        // position 1 to another server.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {
                getString(R.string.preset_server_entry, getString(R.string.preset_server)),
                getString(R.string.other_server_entry)}));
        list.setOnItemClickListener(new AccountTypeClickListener(this));
        findViewById(R.id.single_sign_on).setOnClickListener(
                v -> startActivityForResult(new Intent(this, ShibbolethActivity.class), REQUEST_SIGN_IN));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled sign-ins leave the chooser open, so the user can pick
        // again.
        if (requestCode == REQUEST_SIGN_IN && resultCode == RESULT_OK) {
            // From the sign-in form these are the extras that Authenticator.saveAccount built,
            // such as the account name and token. They become the response's result in finish().
            result = data.getExtras();
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** Answers the add-account flow: the signed-in account, or cancelled. */
    @Override
    public void finish() {
        // Nulling response after answering makes finish() answer at most once, even if it is
        // called again later.
        if (response != null) {
            if (result != null) {
                response.onResult(result);
            } else {
                // Any exit without a stored result, including leaving through navigation, reports
                // cancellation to AccountManager.
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            response = null;
        }
        super.finish();
    }

    /**
     * Opens the account detail screen for the chosen entry of the account type list.
     */
    static class AccountTypeClickListener implements AdapterView.OnItemClickListener {
        /**
         * This hook is checked on every call: null means the class runs its own code, and a set
         * value means the call is routed to the object it holds.
         */
        public static transient volatile IncrementalChange $change;

        public static final long serialVersionUID = 0L;
        /**
         * Held so clicks can start screens from the activity and copy the activity's starting
         * intent.
         */
        public final SeafileAuthenticatorActivity activity;

        public AccountTypeClickListener(SeafileAuthenticatorActivity activity) {
            // The hook is read once into a local, so its value cannot change between the null
            // check and the dispatch.
            IncrementalChange change = $change;
            // Assigned before any dispatch, so the field is set on either path.
            this.activity = activity;
            if (change != null) {
                // The first dispatch receives the constructor arguments and returns an array whose
                // first element is the argument array for the second, "init$body" dispatch. Slot 0
                // of that array is then filled with this.
                Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$AccountTypeClickListener;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, new Object[0]});
                Object[] bodyArgs = (Object[]) args[0];
                bodyArgs[0] = this;
                change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$AccountTypeClickListener;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)V", bodyArgs);
            }
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            IncrementalChange change = $change;
            if (change != null) {
                // Position and id are boxed because the dispatch takes an Object array.
                change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
            } else {
                // With an ArrayAdapter the id equals the position, so 0 is the first entry and 1
                // the second.
                switch ((int) id) {
                    case 0: {
                        Intent intent = new Intent(activity, AccountDetailActivity.class);
                        // Copies the chooser's extras, including the authenticator response, into
                        // the form's intent.
                        intent.putExtras(activity.getIntent());
                        // Entry 0 presets the URL. The form uses it to fill its URL field and
                        // ticks the https box when the URL starts with https.
                        intent.putExtra("SERVER_URI", activity.getString(R.string.preset_server));
                        // The result comes back to the activity's onActivityResult under request code
                        // REQUEST_SIGN_IN.
                        activity.startActivityForResult(intent, REQUEST_SIGN_IN);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(activity, AccountDetailActivity.class);
                        intent.putExtras(activity.getIntent());
                        activity.startActivityForResult(intent, REQUEST_SIGN_IN);
                        break;
                    }
                    // The list has only two rows, so nothing else is expected here; any other id
                    // does nothing.
                    default:
                        break;
                }
            }
        }

        // Gives swapped-in code access to the superclass methods.
        public static Object access$super(AccountTypeClickListener o, String s, Object... os) {
            try {
                Object result;
                // The hash of the name picks the superclass method to call. Cases with a result
                // box it into an Object, and methods without one give null.
                switch (s.hashCode()) {
                    case -2128160755:
                        result = o.super$toString();
                        break;
                    case -1554832987:
                        o.super$finalize();
                        result = null;
                        break;
                    case -1021472056:
                        // os[0] is accepted as any Number and widened to the long timeout.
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
                        // Any name whose hash matches no case ends here, and the exception reports
                        // the name, its hash and the class.
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                s, Integer.valueOf(s.hashCode()),
                                "com/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$AccountTypeClickListener"));
                }
                return result;
            } catch (Throwable undeclared) {
                // Every Throwable, including checked ones from finalize, wait or clone, leaves
                // unchanged through rethrow$.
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
            // Object.clone throws CloneNotSupportedException here, because this class does not
            // implement Cloneable.
            return super.clone();
        }
    }

    /**
     * Navigates up or back when clicked.
     */
    static class NavigationClickListener implements View.OnClickListener {
        /**
         * Works the same as the hook in AccountTypeClickListener: while it is null, onClick runs
         * its own body.
         */
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;
        public final SeafileAuthenticatorActivity activity;

        public NavigationClickListener(SeafileAuthenticatorActivity activity) {
            // The hook is read once into a local, as in the other listener, so the check and the
            // dispatch see the same value.
            IncrementalChange change = $change;
            this.activity = activity;
            if (change != null) {
                // As in the other listener, the result of "init$args" carries in its first element
                // the arguments for "init$body".
                Object[] args = (Object[]) change._access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$NavigationClickListener;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, activity, new Object[0]});
                Object[] bodyArgs = (Object[]) args[0];
                bodyArgs[0] = this;
                change._access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$NavigationClickListener;Lcom/dordalor/cloud/account/ui/SeafileAuthenticatorActivity;[Ljava/lang/Object;)V", bodyArgs);
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IncrementalChange change = $change;
            if (change != null) {
                // The view is passed in an Object array together with this listener.
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else {
                BaseActivity.navigateUpOrBack(activity, null);
            }
        }

        // Gives swapped-in code access to the superclass methods.
        public static Object access$super(NavigationClickListener o, String s, Object... os) {
            try {
                Object result;
                // Dispatches on the hash of the name the same way as
                // AccountTypeClickListener.access$super. The cases must stay in step with the
                // super$ helpers below.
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
                                s, Integer.valueOf(s.hashCode()),
                                "com/dordalor/cloud/account/ui/SeafileAuthenticatorActivity$NavigationClickListener"));
                }
                return result;
            } catch (Throwable undeclared) {
                // Checked throwables pass through rethrow$ without being wrapped.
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
            // Fails with CloneNotSupportedException, since this class is not Cloneable either.
            return super.clone();
        }
    }
}
