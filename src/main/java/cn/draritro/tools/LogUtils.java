package cn.draritro.tools;

import android.util.Log;

public class LogUtils {
    /**
     * Off by default: d and e print nothing until this is set true.
     */
    public static boolean LOG_ON = false;
    /**
     * Base64 X.509 RSA public key the local log files are encrypted with; its private key is
     * assets/rsa_private_key.pem.
     */
    public static String PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJnhQfoXV+UPuaoq0Dwulh9qD8EJEg1Td053yPVmkSv2iV449a+bWDnx6tfbgUsAHlTx8ZynW9o7EXTxmsztpN22OcEWEhvSXilWF2/LBaOaC/YIP9JpCRLNP9NmF0lewkCJG5NqIQh5URBHxgYfdqUnCnWV9LoMfetJWhqE2HPwIDAQAB";

    public static String getTag() {
        // Every line goes under this one tag.
        return "kkk_tools";
    }

    public static void d(String msg) {
        if (LOG_ON) {
            // A null message is logged as "null".
            Log.d(getTag(), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (LOG_ON) {
            Log.e(getTag(), String.valueOf(msg));
        }
    }
}
