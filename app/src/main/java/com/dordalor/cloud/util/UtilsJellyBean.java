/*
 * Collects the content URIs carried by an Intent, such as a picker result, on API 16 and later,
 * where ClipData is available. The Intent's own data URI takes priority; only when it is absent is
 * each ClipData item's URI gathered in order. The method and the constructor first defer to a
 * replacement object in $change when one is installed. access$super lets that replacement call the
 * Object methods of an instance.
 */
package com.dordalor.cloud.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.ArrayList;
import java.util.List;

@TargetApi(16)
public class UtilsJellyBean {
	/**
	 * Replacement hook; while it is null, the method and constructors below run their own code.
	 */
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;

	public UtilsJellyBean() {
		init$0();
	}

	/**
	 * Never returns null: an Intent with neither data nor ClipData yields an empty list. A null
	 * data argument throws NullPointerException.
	 */
	public static List<Uri> extractUriListFromIntent(Intent data) {
		IncrementalChange change = $change;
		if (change != null) {
			return (List) change
					._access$dispatch(
							"extractUriListFromIntent.(Landroid/content/Intent;)Ljava/util/List;",
							new Object[] { data });
		}

		List<Uri> uris = new ArrayList<Uri>();
		// Single item
		Uri singleUri = data.getData();
		// When a data URI is present, clip items are ignored even if the Intent also carries them.
		if (singleUri != null) {
			uris.add(singleUri);
		}
		else {
			// Multiple items
			ClipData clipData = data.getClipData();
			if (clipData != null) {
				for (int i = 0; i < clipData.getItemCount(); i++) {
					// getUri returns null for items without a URI, such as text-only items, and
					// those nulls are added to the list as well.
					Uri uri = clipData.getItemAt(i).getUri();
					uris.add(uri);
				}
			}
		}
		return uris;

	}

	UtilsJellyBean(Object[] args, InstantReloadException $ir) {
		init$1(args, $ir);
	}

	/**
	 * Dispatches by the hashCode of the method name to the matching Object method of instance,
	 * boxing int and boolean results; unknown names throw InstantReloadException.
	 */
	public static Object access$super(UtilsJellyBean instance, String $methodName,
			Object... args) {
		try {
			Object result;
			switch ($methodName.hashCode()) {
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
			case 1403628309: {
				int hashCode = instance.super$hashCode();
				result = new Integer(hashCode);
				break;
			}
			case 1814730534: {
				boolean equals = instance.super$equals(args[0]);
				result = new Boolean(equals);
				break;
			}
			case 2025021518:
				result = instance.super$clone();
				break;
			default:
				throw new InstantReloadException(String.format(
						"String switch could not find '%s' with hashcode %s in %s",
						$methodName, Integer.valueOf($methodName.hashCode()),
						"com/dordalor/cloud/util/UtilsJellyBean"));
			}
			return result;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Gets constructor arguments from the replacement, runs init$1, stores this in bodyArgs[0] and
	 * then runs the replacement body.
	 */
	private void init$0() {
		IncrementalChange change = $change;
		if (change != null) {
			// Hand construction over to the hot-swapped implementation
			Object[] args = (Object[]) change
					._access$dispatch(
							"init$args.([Lcom/dordalor/cloud/util/UtilsJellyBean;[Ljava/lang/Object;)Ljava/lang/Object;",
							new Object[] { null, new Object[0] });
			Object[] bodyArgs = (Object[]) args[0];
			init$1(args, null);
			bodyArgs[0] = this;
			change._access$dispatch(
					"init$body.(Lcom/dordalor/cloud/util/UtilsJellyBean;[Ljava/lang/Object;)V",
					bodyArgs);
		}
	}

	/**
	 * One name hash is a no-op and the other reruns init$0; any other name throws.
	 */
	private void init$1(Object[] args, InstantReloadException $ir) {
		String $methodName = (String) args[1];
		switch ($methodName.hashCode()) {
		case -1968665286:
			break;
		case -377182913:
			init$0();
			break;
		default:
			throw new InstantReloadException(
					String.format(
							"String switch could not find '%s' with hashcode %s in %s",
							$methodName, $methodName.hashCode(),
							"com/dordalor/cloud/util/UtilsJellyBean"));
		}
	}

	/**
	 * Throws the given throwable as is, checked or not, through an erased cast to T.
	 */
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
