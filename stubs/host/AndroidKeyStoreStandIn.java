// Stand-in for Android's hardware-backed key store (the "AndroidKeyStore" security provider),
// written for this project because Robolectric does not provide it. Tests install it with
// Security.addProvider(new AndroidKeyStoreStandIn()) and remove it with
// Security.removeProvider("AndroidKeyStore"). It offers:
//  - KeyStore "AndroidKeyStore": secret keys kept in memory by alias;
//  - KeyGenerator "AES": takes a KeyGenParameterSpec, makes a random AES key and stores it under
//    the spec's alias in this provider's key store;
// Keys live in this provider instance, so a fresh instance starts empty.
package host;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers a KeyStore and an AES KeyGenerator over one alias map, so a generated key is then
 * found by the key store; Android's provider also offers asymmetric and HMAC keys, which are
 * absent here.
 */
public class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";

    private static final class StoredKey {
        final SecretKey key;
        final Date created;

        StoredKey(SecretKey key, Date created) {
            this.key = key;
            this.created = created;
        }
    }

    /** The keys of this provider, by alias, shared by its KeyStore and KeyGenerator. */
    private final Map<String, StoredKey> keys = Collections.synchronizedMap(new LinkedHashMap<>());

    public AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "Stand-in for Android's hardware-backed key store");
        putService(new Service(this, "KeyStore", NAME, KeyStoreSpiImpl.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new KeyStoreSpiImpl(keys);
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new AesKeyGenerator(keys);
            }
        });
    }

    /** Secret keys by alias; no certificates. Loading takes no stream, as on Android. */
    private static final class KeyStoreSpiImpl extends KeyStoreSpi {
        private final Map<String, StoredKey> keys;

        KeyStoreSpiImpl(Map<String, StoredKey> keys) {
            this.keys = keys;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("InputStream not supported");
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("Can not serialize AndroidKeyStore");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            StoredKey stored = keys.get(alias);
            return stored == null ? null : stored.key;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("Only secret keys are supported");
            }
            keys.put(alias, new StoredKey((SecretKey) key, new Date()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
                throws KeyStoreException {
            throw new KeyStoreException("Importing encoded keys is not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // Android's key store can hold trusted certificate entries; here any certificate entry
            // is refused.
            throw new KeyStoreException("Certificates are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            StoredKey stored = keys.get(alias);
            return stored == null ? null : new Date(stored.created.getTime());
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (keys) {
                return Collections.enumeration(new ArrayList<>(keys.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }
    }

    /** Makes a random AES key and stores it under the KeyGenParameterSpec's alias. */
    private static final class AesKeyGenerator extends KeyGeneratorSpi {
        private final Map<String, StoredKey> keys;
        private String alias;
        private int keySizeBits;
        private SecureRandom random;

        AesKeyGenerator(Map<String, StoredKey> keys) {
            this.keys = keys;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException(
                        "Expected a KeyGenParameterSpec, got " + params);
            }
            // Only the alias and key size of the spec are read; purposes, block modes and paddings
            // are ignored, so no use of the key is restricted, whereas Android refuses uses the
            // spec did not authorise.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            int size = spec.getKeySize() == -1 ? 256 : spec.getKeySize();
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
            }
            this.alias = spec.getKeystoreAlias();
            this.keySizeBits = size;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("Initialize with a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("Initialize with a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("Not initialized");
            }
            byte[] bytes = new byte[keySizeBits / 8];
            random.nextBytes(bytes);
            // The key material is exposed through getEncoded, while an Android key store key
            // returns null there.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            keys.put(alias, new StoredKey(key, new Date()));
            return key;
        }
    }
}
