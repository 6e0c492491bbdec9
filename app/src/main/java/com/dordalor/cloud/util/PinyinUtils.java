/*
 * Converts a character or a string to lowercase Latin spelling. ASCII letters are lowercased
 * directly and char 12295 becomes "ling". Characters from 19968 to 40869 are looked up in the file
 * from PinyinSource, where each character owns a six-byte record at offset (c - 19968) * 6. The
 * single-char method opens that file on every call, while the string method opens it once for all
 * characters and closes it in finally. Both methods first check the static $change hook and, when
 * it is set, forward their arguments to it instead of running their own body.
 */
package com.dordalor.cloud.util;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class PinyinUtils {
	/**
	 * Holds the replacement implementation. It is volatile, so a swap made on another thread is
	 * seen by the next call; while it is null the bodies below run.
	 */
	public static transient volatile IncrementalChange $change;
	public static final long serialVersionUID = 0L;

	/**
	 * Returns null when no branch matches, and also when the file cannot be opened or read,
	 * because both exceptions are swallowed.
	 */
	public static String toPinyin(Context context, char c) {
		IncrementalChange change = $change;
		if (change != null) {
			return (String) change
					._access$dispatch(
							"toPinyin.(Landroid/content/Context;C)Ljava/lang/String;",
							new Object[] { context, new Character(c) });
		}

		String string = null;

		if (c >= 'A' && c <= 'Z') {
			// Adding 32 maps 'A'..'Z' onto 'a'..'z' in ASCII; for example 'B' (66) becomes 'b'
			// (98).
			string = String.valueOf((char) (c + 32));
		}
		else if ((c >= 'a' && c <= 'z')) {
			string = String.valueOf((char) (c));
		}
		else if (c == 12295) {
			string = "ling";
		}
		else if (c < 4.0 || c > 40869) {
		}
		else {
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(PinyinSource.getFile(context), "r");//$NON-NLS-1$
				// Each character owns six bytes, so c = 19969 reads bytes 6 to 11.
				raf.seek((c - 19968) * 6);
				byte[] buff = new byte[6];
				raf.read(buff);
				// Decodes with the platform default charset, and trim removes the spaces or
				// control bytes around syllables shorter than six bytes.
				string = new String(buff).trim();
			} catch (FileNotFoundException fnfe) {
			} catch (IOException ioe) {
			} finally {
				try {
					if (raf != null) {
						raf.close();
					}
				} catch (IOException ioe) {
				}
			}
		}

		return string;
	}

	/**
	 * Letters are appended with no separator, while "ling" and each looked-up syllable are
	 * followed by one space. Characters that match no branch are dropped. A null str throws
	 * NullPointerException after the file is opened, and finally still closes the file.
	 */
	public static String toPinyin(Context context, String str) {
		IncrementalChange change = $change;
		if (change != null) {
			return (String) change
					._access$dispatch(
							"toPinyin.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;",
							new Object[] { context, str });
		}

		StringBuffer sb = new StringBuffer();

		RandomAccessFile raf = null;
		// An IOException ends the loop early, and the text built so far is still returned.
		try {
			// The file is opened once, outside the loop, so every lookup seeks within the same
			// handle.
			raf = new RandomAccessFile(PinyinSource.getFile(context), "r");//$NON-NLS-1$

			int strLen = str.length();
			for (int i = 0; i < strLen; i++) {
				char c = str.charAt(i);
				if (c >= 'A' && c <= 'Z') {
					sb.append((char) (c + 32));
				}
				else if ((c >= 'a' && c <= 'z')) {
					sb.append(c);
				}
				else if (c == 12295) {
					sb.append("ling").append(' ');
				}
				else if (c < 19968 || c > 40869) {
				}
				else {
					raf.seek((c - 19968) * 6);
					byte[] buff = new byte[6];
					raf.read(buff);
					sb.append(new String(buff).trim()).append(' ');
				}
			}

		} catch (IOException ioe) {
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException ioe) {
			}
		}

		// The trim drops the space left after the last syllable.
		return sb.toString().trim();
	}

	public PinyinUtils() {
		init$0();
	}

	PinyinUtils(Object[] args, InstantReloadException $ir) {
		init$1(args, $ir);
	}

	/**
	 * Runs the Object method whose name's hashCode matches, on the given instance. It boxes int
	 * and boolean results and returns null for void calls; a name that matches no case throws
	 * InstantReloadException.
	 */
	public static Object access$super(PinyinUtils instance, String $methodName,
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
						"com/dordalor/cloud/util/PinyinUtils"));
			}
			return result;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * When a replacement is installed, asks it for constructor arguments, runs init$1 with them,
	 * and then puts this into bodyArgs[0] so the replacement's body runs against the new object.
	 */
	private void init$0() {
		IncrementalChange change = $change;
		if (change != null) {
			// Hand construction over to the hot-swapped implementation
			Object[] args = (Object[]) change
					._access$dispatch(
							"init$args.([Lcom/dordalor/cloud/util/PinyinUtils;[Ljava/lang/Object;)Ljava/lang/Object;",
							new Object[] { null, new Object[0] });
			Object[] bodyArgs = (Object[]) args[0];
			init$1(args, null);
			bodyArgs[0] = this;
			change._access$dispatch(
					"init$body.(Lcom/dordalor/cloud/util/PinyinUtils;[Ljava/lang/Object;)V",
					bodyArgs);
		}
	}

	/**
	 * Chooses the path by the hashCode of the name in args[1]: one match does nothing, the other
	 * reruns init$0, and any other name throws.
	 */
	private void init$1(Object[] args, InstantReloadException $ir) {
		String $methodName = (String) args[1];
		switch ($methodName.hashCode()) {
		case -1968665286:
			break;
		case 173897396:
			init$0();
			break;
		default:
			throw new InstantReloadException(String.format(
					"String switch could not find '%s' with hashcode %s in %s",
					$methodName, $methodName.hashCode(),
					"com/dordalor/cloud/util/PinyinUtils"));
		}
	}

	/**
	 * The cast to T is erased at runtime, so the original throwable, even a checked one, is thrown
	 * unchanged and unwrapped; the RuntimeException return type only lets callers write throw.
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
