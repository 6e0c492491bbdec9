package com.dordalor.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordalor.cloud.account.Authenticator;
import com.dordalor.cloud.account.ui.AccountDetailActivity;
import com.dordalor.cloud.account.ui.SeafileAuthenticatorActivity;
import com.dordalor.cloud.monitor.FileMonitorService;
import com.dordalor.cloud.transfer.TransferService;
import com.dordalor.cloud.ui.activity.AccountsActivity;
import com.dordalor.cloud.ui.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app from its launcher under Robolectric, the host here, and prints what each screen
 * shows. Server, email and password come from -Dserver, -Demail, -Dpassword: it adds the account
 * through the chooser and the sign-in form, then picks it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        String server = System.getProperty("server");
        bindServices();
        ActivityController<AccountsActivity> controller = Robolectric.buildActivity(AccountsActivity.class).setup();
        AccountsActivity launcher = controller.get();
        ShadowLooper.idleMainLooper();
        print(launcher);
        // Without -Dserver the run only prints the launcher.
        if (server == null) {
            return;
        }

        launcher.findViewById(R.id.add_account).performClick();
        // The system asks the app's authenticator and opens the screen it answers with.
        Intent chooserIntent = new Authenticator(launcher).addAccount(null, Authenticator.ACCOUNT_TYPE,
                Authenticator.TOKEN_TYPE, null, null).getParcelable(AccountManager.KEY_INTENT);
        // The chooser is built from the authenticator's intent rather than started by the click.
        Activity chooser = Robolectric.buildActivity(SeafileAuthenticatorActivity.class, chooserIntent).setup().get();
        print(chooser);

        // Item 0 of the chooser is taken for the preset server, item 1 for any other; only the
        // latter needs the URL typed.
        boolean preset = server.equals(chooser.getString(R.string.preset_server));
        ListView types = (ListView) chooser.findViewById(R.id.account_type_list);
        types.performItemClick(null, preset ? 0 : 1, preset ? 0 : 1);
        Intent formIntent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(AccountDetailActivity.class, formIntent).setup().get();
        print(form);
        if (server.startsWith("https://")) {
            form.findViewById(R.id.https_checkbox).performClick();
        }
        if (!preset) {
            EditText url = (EditText) form.findViewById(R.id.server_url);
            // Replaces the whole field rather than adding to what the form filled in.
            url.getText().replace(0, url.length(), server);
        }
        ((EditText) form.findViewById(R.id.email_address)).setText(System.getProperty("email"));
        ((EditText) form.findViewById(R.id.password)).setText(System.getProperty("password"));
        form.findViewById(R.id.sign_in).performClick();
        // Waits up to 300 × 20 ms = 6 s, until the form finishes or sign in is enabled again.
        for (int i = 0; i < 300 && !form.isFinishing() && !form.findViewById(R.id.sign_in).isEnabled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        print(form);
        // A form still open means sign-in failed; its message was printed above.
        if (!form.isFinishing()) {
            return;
        }
        // Hands the form's result to the chooser, as the system would on return.
        shadowOf(chooser).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Pausing and resuming the launcher, as returning to it does, lets it list the new
        // account.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        print(launcher);

        ListView list = (ListView) launcher.findViewById(R.id.account_list);
        // Every row starting with "email (server" is clicked; the browser intent read below is the
        // next one started.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith(System.getProperty("email") + " (" + server)) {
                list.performItemClick(null, i, i);
            }
        }
        Intent browserIntent = shadowOf(launcher).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, browserIntent).setup().get();
        // Gives the browser 50 × 20 ms = 1 s to load before printing.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        print(browser);
    }

    /** The host's part of binding: the app's bound services answer with their own binders. */
    public static TransferService bindServices() {
        // Both services must be bound before any activity that binds them is set up. The
        // TransferService is returned so tests can read its tasks.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, FileMonitorService.class),
                new ComponentName(app, FileMonitorService.class), Robolectric.setupService(FileMonitorService.class).onBind(null));
        TransferService transfers = Robolectric.setupService(TransferService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TransferService.class),
                new ComponentName(app, TransferService.class), transfers.onBind(null));
        return transfers;
    }

    /**
     * Prints the title, then every visible text from the top down.
     */
    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view hides its children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && !(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod)) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent never grows: children print at the same depth.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
