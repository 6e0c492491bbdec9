/*
 * Models one repository entry read from a server JSON object and provides two orderings for lists
 * of them. fromJson fills the public fields, and the display methods derive title, subtitle, icon
 * and local-decryption ability from those fields and the global SettingsManager.
 * RepoNameComparator orders by name, placing names that start with a CJK ideograph last and
 * sorting those by pinyin; RepoLastMTimeComparator orders by mtime ascending. In each class a
 * static $change field, when set, sends the constructor, the public instance methods and fromJson
 * to an IncrementalChange dispatcher instead of their own bodies. access$super and the private
 * super$ helpers let that dispatcher reach the Object implementations.
 */
package com.dordalor.cloud.data;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.dordalor.cloud.R;
import com.dordalor.cloud.SeadroidApplication;
import com.dordalor.cloud.SettingsManager;
import com.dordalor.cloud.util.PinyinUtils;
import com.dordalor.cloud.util.Utils;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repo object
 */
public class SeafRepo implements SeafItem {
    /**
     * Shared by all instances because it is static. While it is null every method runs its own
     * body; once set, getID, getName, getRootDirID, getTitle, getSubtitle, getIcon,
     * canLocalDecrypt, hasWritePermission, fromJson and construction hand their arguments to its
     * _access$dispatch with a signature string and return whatever it returns.
     */
    public static transient volatile IncrementalChange $change;

    public static final long serialVersionUID = 0L;

    /**
     * Orders repos by the first code point of their names: two non-CJK names compare
     * case-insensitively, a CJK-initial name always sorts after a non-CJK one, and two CJK-initial
     * names compare by their lowercased pinyin.
     */
    public static class RepoNameComparator implements Comparator<SeafRepo> {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;

        public RepoNameComparator() {
            initFresh();
        }

        @Override
        public int compare(SeafRepo seafRepo, SeafRepo seafRepo2) {
            IncrementalChange incrementalChange = $change;
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch("compare.(Lcom/dordalor/cloud/data/SeafRepo;Lcom/dordalor/cloud/data/SeafRepo;)I", new Object[]{this, seafRepo, seafRepo2})).intValue();
            }
            // Both names must be non-null and non-empty, since codePointAt(0) is read unguarded.
            // Only this first code point picks the branch; the rest of the name matters only
            // inside the chosen comparison.
            int unicodeA = seafRepo.name.codePointAt(0);
            int unicodeB = seafRepo2.name.codePointAt(0);
            // Names starting with a CJK ideograph sort by pinyin and after all other names
            // (19968 to 40869, both included, the range the pinyin file covers)
            boolean cjkA = 19968 <= unicodeA && unicodeA <= 40869;
            boolean cjkB = 19968 <= unicodeB && unicodeB <= 40869;
            if (cjkA && cjkB) {
                // Pinyin conversion needs the application context, so this branch depends on
                // SeadroidApplication being initialised; it runs only when both names are
                // CJK-initial.
                String pinyin = PinyinUtils.toPinyin(SeadroidApplication.getAppContext(), seafRepo.name);
                String pinyin2 = PinyinUtils.toPinyin(SeadroidApplication.getAppContext(), seafRepo2.name);
                return pinyin.toLowerCase().compareTo(pinyin2.toLowerCase());
            } else if (cjkA) {
                return 1;
            } else if (cjkB) {
                return -1;
            } else {
                // Lowercasing both sides makes "alpha" and "Beta" compare as "alpha" against
                // "beta", giving a negative result, so Alpha sorts before Beta regardless of case.
                return seafRepo.name.toLowerCase().compareTo(seafRepo2.name.toLowerCase());
            }
        }

        RepoNameComparator(Object[] objArr, InstantReloadException instantReloadException) {
            initWithArgs(objArr, instantReloadException);
        }

        /**
         * Instant Run hook: invokes the Object method matching the given signature hash.
         */
        public static Object access$super(RepoNameComparator comparator, String s, Object... os) {
            try {
                Object o;
                switch (s.hashCode()) {
                    case -2128160755:
                        o = comparator.super$toString();
                        break;
                    case -1554832987:
                        comparator.super$finalize();
                        o = null;
                        break;
                    case -1021472056:
                        comparator.super$wait(((Number) os[0]).longValue());
                        o = null;
                        break;
                    case 201261558:
                        o = comparator.super$getClass();
                        break;
                    case 1403628309:
                        o = new Integer(comparator.super$hashCode());
                        break;
                    case 1814730534:
                        o = new Boolean(comparator.super$equals(os[0]));
                        break;
                    case 2025021518:
                        o = comparator.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/data/SeafRepo$RepoNameComparator"}));
                }
                return o;
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        /**
         * Runs only when $change is set: it asks the dispatcher for constructor arguments,
         * validates them through initWithArgs, stores this into the returned argument array's
         * first slot and then has the dispatcher run the constructor body on it.
         */
        private void initFresh() {
            IncrementalChange incrementalChange = $change;
            if (incrementalChange != null) {
                Object[] init$args = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/data/SeafRepo$RepoNameComparator;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
                Object[] objArr = (Object[]) init$args[0];
                initWithArgs(init$args, null);
                objArr[0] = this;
                incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/data/SeafRepo$RepoNameComparator;[Ljava/lang/Object;)V", objArr);
            }
        }

        /**
         * objArr[1] carries a signature string; its hash either matches the value that needs no
         * further work, matches the value that re-enters initFresh, or causes an
         * InstantReloadException naming the string and the class.
         */
        private void initWithArgs(Object[] objArr, InstantReloadException instantReloadException) {
            String str = (String) objArr[1];
            int hashCode = str.hashCode();
            if (hashCode == -1968665286) {
                // plain Object construction, nothing more to do
            } else if (hashCode != 210233666) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/dordalor/cloud/data/SeafRepo$RepoNameComparator"}));
            } else {
                initFresh();
            }
        }

        /**
         * The unchecked generic cast lets any Throwable, including checked exceptions, leave
         * access$super undeclared; the RuntimeException return type only lets callers write throw
         * rethrow(th) so the compiler sees the branch end.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }

        /**
         * The super$ methods expose Object's own toString, finalize, wait, getClass, hashCode,
         * equals and clone so access$super can call them on this instance.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long p0) throws InterruptedException {
            super.wait(p0);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object p0) {
            return super.equals(p0);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Orders repos by mtime, smallest first: for mtimes 100 and 250 compare returns -150, so the
     * repo with 100 sorts before the other.
     */
    public static class RepoLastMTimeComparator implements Comparator<SeafRepo> {
        public static transient volatile IncrementalChange $change;
        public static final long serialVersionUID = 0L;

        public RepoLastMTimeComparator() {
            initFresh();
        }

        @Override
        public int compare(SeafRepo seafRepo, SeafRepo seafRepo2) {
            IncrementalChange incrementalChange = $change;
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch("compare.(Lcom/dordalor/cloud/data/SeafRepo;Lcom/dordalor/cloud/data/SeafRepo;)I", new Object[]{this, seafRepo, seafRepo2})).intValue();
            }
            // The long difference is narrowed to int, so the sign of the result is what ordering
            // relies on.
            return (int) (seafRepo.mtime - seafRepo2.mtime);
        }

        RepoLastMTimeComparator(Object[] objArr, InstantReloadException instantReloadException) {
            initWithArgs(objArr, instantReloadException);
        }

        /**
         * Instant Run hook: invokes the Object method matching the given signature hash.
         */
        public static Object access$super(RepoLastMTimeComparator comparator, String s, Object... os) {
            try {
                Object o;
                switch (s.hashCode()) {
                    case -2128160755:
                        o = comparator.super$toString();
                        break;
                    case -1554832987:
                        comparator.super$finalize();
                        o = null;
                        break;
                    case -1021472056:
                        comparator.super$wait(((Number) os[0]).longValue());
                        o = null;
                        break;
                    case 201261558:
                        o = comparator.super$getClass();
                        break;
                    case 1403628309:
                        o = new Integer(comparator.super$hashCode());
                        break;
                    case 1814730534:
                        o = new Boolean(comparator.super$equals(os[0]));
                        break;
                    case 2025021518:
                        o = comparator.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/data/SeafRepo$RepoLastMTimeComparator"}));
                }
                return o;
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        /**
         * Same dispatch sequence as the name comparator's initFresh, but with signature strings
         * naming this class.
         */
        private void initFresh() {
            IncrementalChange incrementalChange = $change;
            if (incrementalChange != null) {
                Object[] init$args = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/data/SeafRepo$RepoLastMTimeComparator;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
                Object[] objArr = (Object[]) init$args[0];
                initWithArgs(init$args, null);
                objArr[0] = this;
                incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/data/SeafRepo$RepoLastMTimeComparator;[Ljava/lang/Object;)V", objArr);
            }
        }

        /**
         * Differs from the name comparator's version only in the second accepted hash and the
         * class name in the error message.
         */
        private void initWithArgs(Object[] objArr, InstantReloadException instantReloadException) {
            String str = (String) objArr[1];
            int hashCode = str.hashCode();
            if (hashCode == -1968665286) {
                // plain Object construction, nothing more to do
            } else if (hashCode != -1106692057) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/dordalor/cloud/data/SeafRepo$RepoLastMTimeComparator"}));
            } else {
                initFresh();
            }
        }

        /**
         * Same sneaky-throw helper as in RepoNameComparator, letting access$super rethrow checked
         * exceptions unchanged.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }

        /**
         * These helpers back this comparator's access$super, each forwarding straight to the
         * Object implementation.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$finalize() throws Throwable {
            super.finalize();
        }

        private void super$wait(long p0) throws InterruptedException {
            super.wait(p0);
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object p0) {
            return super.equals(p0);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
    /**
     * Fields parsed from the repo JSON:
     * id, name, owner, permission, mtime, encrypted, root, size and type.
     *
     * Extended fields:
     * magic, random_key, enc_version
     */

    public String permission;
    /**
     * Read from JSON "mtime"; the mtime comparator subtracts it directly and getSubtitle scales it
     * by 1000 before formatting.
     */
    public long mtime;
    public String owner;
    public String id;
    /**
     * Also returned by getTitle and getName, and read by RepoNameComparator, which needs at least
     * one character here.
     */
    public String name;
    public String root;
    public long size;
    /**
     * Filled from the optional "random_key" entry, so it becomes an empty string when the JSON
     * lacks that key.
     */
    public String encKey;
    public String magic;
    /**
     * Filled by optInt from "enc_version", so a missing key yields 0 and canLocalDecrypt then
     * returns false.
     */
    public int encVersion;

    public boolean encrypted;
    /**
     * At most one of these three flags is true; fromJson sets each by comparing "type" against a
     * different literal, so any other type leaves all three false.
     */
    public boolean isGroupRepo;
    public boolean isPersonalRepo;
    public boolean isSharedRepo;

    /**
     * With $change null the body does nothing and every field keeps its Java default (null, 0 or
     * false) until fromJson or a caller assigns it.
     */
    public SeafRepo() {
        initFresh();
    }

    /**
     * Package-private entry point that validates a dispatcher-supplied argument array instead of
     * running the normal constructor path.
     */
    SeafRepo(Object[] objArr, InstantReloadException instantReloadException) {
        initWithArgs(objArr, instantReloadException);
    }

    public String getID() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("getID.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    public String getName() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public String getRootDirID() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("getRootDirID.()Ljava/lang/String;", new Object[]{this});
        }
        return root;
    }

    @Override
    public String getTitle() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    @Override
    public String getSubtitle() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch("getSubtitle.()Ljava/lang/String;", new Object[]{this});
        }
        // mtime is multiplied by 1000 as a long before formatting, so an mtime of 1500 is passed
        // as 1500000.
        return Utils.translateCommitTime(this.mtime * 1000L);
    }

    @Override
    public int getIcon() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch("getIcon.()I", new Object[]{this})).intValue();
        }
        // Encryption is tested first, so an encrypted repo gets the encrypted icon even without
        // write permission; only unencrypted repos reach the read-only check.
        return encrypted ? R.drawable.repo_encrypted
                : !hasWritePermission() ? R.drawable.repo_readonly
                : R.drawable.repo;
    }

    public boolean canLocalDecrypt() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch("canLocalDecrypt.()Z", new Object[]{this});
        }
        // All four conditions must hold: encrypted, version exactly 2, a non-empty magic value
        // (optString gives "" for a missing key) and the encryption setting enabled. A repo with
        // enc_version 1, for example, returns false here.
        return encrypted && encVersion == 2
                && !TextUtils.isEmpty(magic)
                && SettingsManager.instance().isEncryptEnabled();
    }

    public boolean hasWritePermission() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch("hasWritePermission.()Z", new Object[]{this});
        }
        // Any 'w' anywhere in the permission string counts, so "rw" yields true and "r" yields
        // false; permission must be non-null.
        return permission.indexOf('w') != -1;
    }

    /**
     * Required keys are read with getString, getLong and getBoolean, which throw JSONException
     * when a key is absent or of the wrong type; the extended keys use opt methods and fall back
     * to defaults instead.
     */
    public static SeafRepo fromJson(JSONObject obj) throws JSONException {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (SeafRepo) incrementalChange._access$dispatch("fromJson.(Lorg/json/JSONObject;)Lcom/dordalor/cloud/data/SeafRepo;", new Object[]{obj});
        }
        SeafRepo result = new SeafRepo();
        result.id = obj.getString("id");
        result.name = obj.getString("name");
        result.owner = obj.getString("owner");
        result.permission = obj.getString("permission");
        result.mtime = obj.getLong("mtime");
        result.encrypted = obj.getBoolean("encrypted");
        result.root = obj.getString("root");
        result.size = obj.getLong("size");

        // The type value is read three times and compared with three different literals, so
        // "grepo", "repo" and "srepo" each set exactly one flag and leave the other two false.
        result.isGroupRepo = obj.getString("type").equals("grepo");
        result.isPersonalRepo = obj.getString("type").equals("repo");
        result.isSharedRepo = obj.getString("type").equals("srepo");

        // Optional encryption details; missing keys give "" for magic and encKey and 0 for
        // encVersion, which canLocalDecrypt treats as unable to decrypt.
        result.magic = obj.optString("magic");
        result.encKey = obj.optString("random_key");
        result.encVersion = obj.optInt("enc_version");
        return result;
    }

    /**
     * Instant Run hook: invokes the Object method matching the given signature hash.
     */
    public static Object access$super(SeafRepo repo, String s, Object... os) {
        try {
            Object o;
            switch (s.hashCode()) {
                case -2128160755:
                    o = repo.super$toString();
                    break;
                case -1554832987:
                    repo.super$finalize();
                    o = null;
                    break;
                case -1021472056:
                    repo.super$wait(((Number) os[0]).longValue());
                    o = null;
                    break;
                case 201261558:
                    o = repo.super$getClass();
                    break;
                case 1403628309:
                    o = new Integer(repo.super$hashCode());
                    break;
                case 1814730534:
                    o = new Boolean(repo.super$equals(os[0]));
                    break;
                case 2025021518:
                    o = repo.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{s, Integer.valueOf(s.hashCode()), "com/dordalor/cloud/data/SeafRepo"}));
            }
            return o;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Mirrors the comparators' initFresh for SeafRepo itself; with $change null the constructor
     * leaves the object untouched.
     */
    private void initFresh() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            Object[] init$args = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/dordalor/cloud/data/SeafRepo;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
            Object[] objArr = (Object[]) init$args[0];
            initWithArgs(init$args, null);
            objArr[0] = this;
            incrementalChange._access$dispatch("init$body.(Lcom/dordalor/cloud/data/SeafRepo;[Ljava/lang/Object;)V", objArr);
        }
    }

    /**
     * One accepted hash needs nothing more, the other re-enters initFresh, and anything else
     * throws InstantReloadException naming this class.
     */
    private void initWithArgs(Object[] objArr, InstantReloadException instantReloadException) {
        String str = (String) objArr[1];
        int hashCode = str.hashCode();
        if (hashCode == -1968665286) {
            // plain Object construction, nothing more to do
        } else if (hashCode != -1697428509) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/dordalor/cloud/data/SeafRepo"}));
        } else {
            initFresh();
        }
    }

    /**
     * Rethrows its argument unchanged; the generic cast keeps checked exceptions from needing a
     * throws clause on access$super.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * These last helpers give access$super direct access to Object's own toString, finalize, wait,
     * getClass, hashCode, equals and clone.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    /**
     * Object.clone throws CloneNotSupportedException here unless the class implements Cloneable;
     * access$super passes any such exception on through rethrow.
     */
    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
