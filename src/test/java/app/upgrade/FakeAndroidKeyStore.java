/*
 * Stands in for the "AndroidKeyStore" keystore type under Robolectric. install registers a
 * provider of that name whose KeyStore service is this class, and every instance reads and writes
 * the one static KEYS map. A key a test puts into KEYS is therefore what any KeyStore of that type
 * returns for its alias.
 */
package app.upgrade;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** The device's "AndroidKeyStore" for tests: one process-wide in-memory store of secret keys. */
public final class FakeAndroidKeyStore extends KeyStoreSpi {
    /**
     * Static, so every KeyStore instance of this type sees the same entries.
     */
    static final Map<String, Key> KEYS = new HashMap<>();

    public static void install() {
        // addProvider ignores a provider whose name is already installed, so any existing one is
        // removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new Provider("AndroidKeyStore", "1.0", "test key store") {
            {
                // Maps the KeyStore type AndroidKeyStore to this class by name, which the JCA
                // instantiates on getInstance.
                put("KeyStore.AndroidKeyStore", FakeAndroidKeyStore.class.getName());
            }
        });
    }

    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return null; }
    /**
     * Passwords and certificate chains are ignored, and only the key object is stored.
     */
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    /**
     * Loading does nothing, so load with null arguments just readies the shared map-backed store.
     */
    @Override public void engineLoad(InputStream stream, char[] password) { }
}
