/*
 * Shows the clear button next to the serverText field only while that field has focus and holds
 * non-blank text, and hides it otherwise. It reaches the field and the button through
 * AccountDetailActivity's static accessors. When the static $change hook is set, it takes over
 * construction and focus changes. access$super and the super$ helpers let that replacement call
 * Object's methods on this instance.
 */
package com.dordalor.cloud.account.ui;

import android.view.View;

import com.android.tools.fd.runtime.InstantReloadException;

public class ServerTextFocusListener implements View.OnFocusChangeListener
{
	public static transient volatile com.android.tools.fd.runtime.IncrementalChange $change;
	public static final long serialVersionUID = 0L;
	public final AccountDetailActivity activity;
	
	public ServerTextFocusListener(AccountDetailActivity activity)
	{
		com.android.tools.fd.runtime.IncrementalChange localIncrementalChange = $change;
		this.activity = activity;
		if (localIncrementalChange != null) {
			// The three slots hold an empty placeholder for the instance, the activity, and an
			// empty extra-argument array.
			Object[] initArgs = new Object[3];
			initArgs[0] = null;
			initArgs[1] = activity;
			initArgs[2] = new Object[0];
			Object[] initResult = (Object[]) localIncrementalChange.access$dispatch("init$args.([Lcom/dordalor/cloud/account/ui/ServerTextFocusListener;Lcom/dordalor/cloud/account/ui/AccountDetailActivity;[Ljava/lang/Object;)Ljava/lang/Object;", initArgs);
			
			// The first dispatch returns the argument array for "init$body", and slot 0 is then
			// set to this.
			Object[] bodyArgs = (Object[]) initResult[0];
			bodyArgs[0] = this;
			localIncrementalChange.access$dispatch("init$body.(Lcom/dordalor/cloud/account/ui/ServerTextFocusListener;Lcom/dordalor/cloud/account/ui/AccountDetailActivity;[Ljava/lang/Object;)V", bodyArgs);
		}
	}
	
	public void onFocusChange(View v, boolean hasFocus)
	{
		com.android.tools.fd.runtime.IncrementalChange localIncrementalChange = $change;
		if (localIncrementalChange != null) {
			// hasFocus is boxed into a Boolean for the Object array.
			localIncrementalChange.access$dispatch("onFocusChange.(Landroid/view/View;Z)V", new Object[] { this, v, new Boolean(hasFocus) });
		} else
		{
			// The trimmed length is checked, so text made only of spaces counts as empty: "  "
			// hides the button while " a" shows it.
			if ((hasFocus) && (AccountDetailActivity.getServerText(this.activity).getText().toString().trim().length() > 0)) {
				AccountDetailActivity.getServerClearButton(this.activity).setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's layout space, so the field does not shift.
				AccountDetailActivity.getServerClearButton(this.activity).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	// Instant Run entry point for calling the superclass methods from a patch
	public static Object access$super(ServerTextFocusListener instance, String name, Object... args)
	{
		try {
			Object result;
			// The hash of the name selects which super$ helper runs. Results are boxed, void
			// helpers yield null, and an unknown name throws InstantReloadException.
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
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/dordalor/cloud/account/ui/ServerTextFocusListener"));
			}
			return result;
		} catch (Throwable undeclared) {
			// Checked throwables such as CloneNotSupportedException pass through without being
			// wrapped.
			throw rethrow$(undeclared);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		// The erased generic cast throws the same object without wrapping it and without declaring
		// it.
		throw (T) thrown;
	}
	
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
		// Object.clone throws CloneNotSupportedException here, because this class does not
		// implement Cloneable.
		return super.clone();
	}
}
