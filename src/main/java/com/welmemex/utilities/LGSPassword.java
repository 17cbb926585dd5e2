package com.welmemex.utilities;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Password hashing with PBKDF2 (HMAC-SHA1). The salt is 8 bytes and the hash 20 bytes, so both fit
 * the USERS columns passwordSalt CHAR(8) FOR BIT DATA and password VARCHAR(50) FOR BIT DATA.
 */
public class LGSPassword {

    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int DERIVED_KEY_LENGTH = 160; // bits
    private static final int ITERATIONS = 20000;
    private static final int SALT_LENGTH = 8; // bytes

    /**
     * True when the password hashes with the salt to the stored hash. A missing hash or salt never
     * matches.
     */
    public boolean authenticate(String attemptedPassword, byte[] encryptedPassword, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        Log.debug("LGSPassword.authenticate");
        if (encryptedPassword == null || salt == null) {
            return false;
        }
        byte[] encryptedAttemptedPassword = getEncryptedPassword(attemptedPassword, salt);
        return MessageDigest.isEqual(encryptedPassword, encryptedAttemptedPassword);
    }

    public byte[] getEncryptedPassword(String password, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        Log.debug("LGSPassword.getEncryptedPassword");
        KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, DERIVED_KEY_LENGTH);
        SecretKeyFactory f = SecretKeyFactory.getInstance(ALGORITHM);
        return f.generateSecret(spec).getEncoded();
    }

    public byte[] generateSalt() throws NoSuchAlgorithmException {
        Log.debug("LGSPassword.generateSalt");
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        byte[] salt = new byte[SALT_LENGTH];
        random.nextBytes(salt);
        return salt;
    }
}
