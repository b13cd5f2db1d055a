package cl.calbemex.ilcat.android.mobilevault.domain;

import android.content.Context;

import cl.calbemex.ilcat.android.mobilevault.domain.interfaces.Encryption;
import cl.calbemex.ilcat.android.mobilevault.domain.interfaces.Storage;
import cl.calbemex.ilcat.android.mobilevault.impl.CryptoEncryption;
import cl.calbemex.ilcat.android.mobilevault.impl.PreferencesStorage;

/**
 * Container for the <i>mutable</i> elements involved in the MobileVault initialization phase:
 * <ul>
 * <li> The actual algorithm to encrypt and decrypt the information in the store
 * <li> The storage engine which will be used for this purpose
 * </ul>
 */
public class MobileVaultConfig {

    private Encryption encryption;
    private Storage storage;

    /**
     * Constructor for this class. Default encryption and storage strategies are used.
     *
     * @param context context of the application invoking the secure storage.
     */
    public MobileVaultConfig(final Context context) {
        storage = new PreferencesStorage(context);
        encryption = new CryptoEncryption();
    }

    /**
     * Re-use the current encryption algorithm.
     *
     * @return Encyprion algorithm used for this vault configuration.
     */
    public Encryption getEncryption() {
        return encryption;
    }

    /**
     * Re-use the current storage strategy.
     *
     * @return Storage strategy used for this vault configuration.
     */
    public Storage getStorage() {
        return storage;
    }

    /**
     * Method to configure a different encryption algorithm.
     *
     * @param encryption The actual implementation of the interface used to transform information.
     */
    public void setEncryption(Encryption encryption) {
        this.encryption = encryption;
    }

    /**
     * Method to configure a different storage engine.
     *
     * @param storage The actual implementation of the interface used to store information.
     */
    public void setStorage(Storage storage) {
        this.storage = storage;
    }
}
