/*
 * Click handler that flips the password field between masked and plain display. It reads the
 * activity's password-visible flag, sets the toggle icon and the field's transformation method for
 * the opposite state, and stores the flipped flag. It then asks for a redraw and moves the caret.
 * All state lives on AccountDetailActivity and is reached through its static accessors. A set
 * $change hook replaces the constructor and onClick, and access$super with the super$ helpers
 * gives the hook Object's methods.
 */
package com.dordalor.cloud.account.ui;

import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;

public class PasswordToggleClickListener implements android.view.View.OnClickListener
{
	public static transient volatile com.android.tools.fd.runtime.IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	/**
	 * Owns the visibility flag, icon and field this listener reads and writes on each click.
	 */
	public final AccountDetailActivity activity;
	
	public PasswordToggleClickListener(AccountDetailActivity activity)
	{
		// The hook value read here decides the whole constructor, even if the volatile field
		// changes later.
		com.android.tools.fd.runtime.IncrementalChange localIncrementalChange = $change;
		this.activity = activity;
		if (localIncrementalChange != null) {
			Object[] initArgs = new Object[3];
			initArgs[0] = null;
			initArgs[1] = activity;
			initArgs[2] = new Object[0];
			// Dispatched construction passes an empty slot, the activity and an empty array. The
			// returned array's element 0 must be an Object[], which gets this at index 0 before
			// init$body runs.
			Object[] initResult = (Object[]) localIncrementalChange.access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/PasswordToggleClickListener;Lcom/dordalor/cloud/account/ui/AccountDetailActivity;[Ljava/lang/Object;)Ljava/lang/Object;", initArgs);
			
			Object[] bodyArgs = (Object[]) initResult[0];
			bodyArgs[0] = this;
			localIncrementalChange.access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/PasswordToggleClickListener;Lcom/dordalor/cloud/account/ui/AccountDetailActivity;[Ljava/lang/Object;)V", bodyArgs);
		}
	}
	
	/**
	 * The clicked view is ignored. The toggle works only on the activity's flag, icon and password
	 * field.
	 */
	public void onClick(android.view.View v)
	{
		com.android.tools.fd.runtime.IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			localIncrementalChange.access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
		} else
		{
			// The branch uses the flag's value before the flip. When the password is currently
			// hidden, the code switches to the shown state.
			if (!AccountDetailActivity.isPasswordVisible(this.activity))
			{
				AccountDetailActivity.getPasswordToggleIcon(this.activity).setImageResource(R.drawable.password_shown);
				// HideReturnsTransformationMethod displays the characters themselves. The icon set
				// just above marks the shown state.
				AccountDetailActivity.getPasswordText(this.activity).setTransformationMethod(android.text.method.HideReturnsTransformationMethod.getInstance());
			} else {
				AccountDetailActivity.getPasswordToggleIcon(this.activity).setImageResource(R.drawable.password_masked);
				// PasswordTransformationMethod masks each character again, matching the masked
				// icon set just above.
				AccountDetailActivity.getPasswordText(this.activity).setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
			}
			// The flag flips only after the icon and transformation are chosen. Doing this first
			// would make the branch above pick the wrong state.
			AccountDetailActivity.setPasswordVisible(this.activity, !AccountDetailActivity.isPasswordVisible(this.activity));
			// postInvalidate queues a redraw of the field so the new transformation is drawn.
			AccountDetailActivity.getPasswordText(this.activity).postInvalidate();
			// The caret offset is the trimmed length. This never exceeds the field's length, so
			// setSelection stays in range.
			String input = AccountDetailActivity.getPasswordText(this.activity).getText().toString().trim();
			if (!android.text.TextUtils.isEmpty(input)) {
				// Blank or empty text skips this, leaving the selection as it was. Otherwise "abc"
				// puts the caret at 3.
				AccountDetailActivity.getPasswordText(this.activity).setSelection(input.length());
			}
		}
	}
	
	// Instant Run entry point for calling the superclass methods from a patch
	public static Object access$super(PasswordToggleClickListener instance, String name, Object... args)
	{
		try {
			Object result;
			// Chooses the Object method from the hash of the passed name. Unmatched names throw
			// from the default branch.
			switch (name.hashCode()) {
			case -2128160755:
				result = instance.super$toString();
				break;
			case -1554832987:
				instance.super$finalize();
				result = null;
				break;
			case -1021472056:
				instance.super$wait(((Number) args[0]).longValue());
				result = null;
				break;
			case 201261558:
				result = instance.super$getClass();
				break;
			case 1403628309:
			{
				int hashCode = instance.super$hashCode();
				result = new Integer(hashCode);
				break;
			}
			case 1814730534:
			{
				boolean equals = instance.super$equals(args[0]);
				result = new Boolean(equals);
				break;
			}
			case 2025021518:
				result = instance.super$clone();
				break;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/account/ui/PasswordToggleClickListener"));
			}
			return result;
		} catch (Throwable undeclared) {
			// Whatever was caught, including the InstantReloadException, is rethrown with its
			// original type.
			throw rethrow$(undeclared);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		// T is erased, so this throws thrown unchanged whether it is checked or not.
		throw (T) thrown;
	}
	
	/**
	 * The super$ helpers give access$super direct calls to Object's implementations.
	 */
	private String super$toString()
	{
		return super.toString();
	}
	
	private void super$finalize() throws Throwable
	{
		super.finalize();
	}
	
	private void super$wait(long timeout) throws InterruptedException
	{
		super.wait(timeout);
	}
	
	private Class<?> super$getClass()
	{
		return super.getClass();
	}
	
	private int super$hashCode()
	{
		return super.hashCode();
	}
	
	private boolean super$equals(Object other)
	{
		return super.equals(other);
	}
	
	private Object super$clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
