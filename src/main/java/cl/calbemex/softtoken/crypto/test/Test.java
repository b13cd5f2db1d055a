/*
 * Runs a command-line smoke check of JniKeyUtil. It reads inputs from system properties with
 * built-in defaults and echoes them, then sets the fingerprint on SoftTokenProps and prints the
 * library properties. It then calls each JniKeyUtil operation in turn, printing the result and the
 * wall-clock time in milliseconds. The two processData calls are chained so the decrypt step
 * receives the encrypt output, and its printed bytes can be compared with the regcode input.
 */
package cl.calbemex.softtoken.crypto.test;

import cl.calbemex.softtoken.crypto.JniKeyUtil;
import cl.calbemex.softtoken.crypto.SoftTokenProps;
import cl.calbemex.softtoken.crypto.ByteCodec;
import cl.calbemex.softtoken.crypto.BytesToText;
import cl.calbemex.softtoken.crypto.Charsets;
import cl.calbemex.softtoken.crypto.to.Otp;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Functional driver for {@link cl.calbemex.softtoken.crypto.JniKeyUtil}.
 * <p>
 * Executes a selected set of calls from {@code JniKeyUtil}, prints the
 * parameters used in the run, emits call parameters/results, and reports
 * elapsed time for each validation step.
 * </p>
 */
public final class Test
{
	/**
	 * CLI entry point. Runs the full JniKeyUtil validation cycle.
	 *
	 * @param args unused CLI arguments
	 */
	public static void main (String[] args)
	{
		try
		{
			final Test app = new Test ();
			app.execute (System.getProperties ());
		}
		catch (Throwable ex)
		{
			// Every failure, including an IOException from execute, ends here, so main returns
			// normally after printing the stack trace.
			ex.printStackTrace ();
		}
	}

	/**
	 * Runs all JniKeyUtil operations using property overrides when provided.
	 *
	 * @param props system properties to read overrides from
	 * @throws IOException if an I/O error occurs
	 */
	public final void execute (Properties props)
	throws IOException
	{
		String _pin =
		props.getProperty ("pin", "12345");
		// The encoded form of the PIN's Latin-1 bytes goes only to computeAdjustedToken, while
		// encodePin and computeRegistrationSignature receive the raw _pin text.
		String pin = ByteCodec.encode (_pin.getBytes (Charsets.latin1));

		// String.split drops trailing empty strings, so the default gives five items and "a,b,"
		// would give two.
		String[] info =
		props.getProperty ("info", "a,b,c,d,e").split (",");
		String ivector =
		props.getProperty ("ivector", "crypto initialization vector");
		String key64 =
		props.getProperty ("key64", "leXQWxz610eqqAtkK8jZAobQtjOQ+2G3PIOmRy63Sqk=");
		String ifingerprint =
		props.getProperty ("ifingerprint", "V6pwiUPQbV66qjbET52zLRTPiu28MBzRR458khUXNik=");
		String hfingerprint =
		props.getProperty ("hfingerprint", "06821331a32162c14878f085481703bc18d8bbc991f5893965efc590c8aa4ff17e0631938de1e01aed494f3b4998e1928f520a5486ed372a087ded4407fb645f");

		String regcode =
		props.getProperty ("regcode", "registration code");

		PrintStream out = System.out;

		out.format ("-- System Parameters (-Dname=value) ----------------------------------------------\n");
		out.format ("%-12s [%s]\n", "hfingerprint", hfingerprint);
		out.format ("%-12s [%s]\n", "ifingerprint", ifingerprint);
		String infoText;
		if (info != null)
		{
			// a separator is only added once the joined text is non-empty
			StringBuilder builder = new StringBuilder ();
			for (String item : info)
			{
				if (builder.length () > 0)
				{
					builder.append (',');
				}
				builder.append (item);
			}
			infoText = builder.toString ();
		}
		else
		{
			infoText = "null";
		}
		out.format ("%-12s [%s]\n", "info", infoText);
		out.format ("%-12s [%s]\n", "ivector", ivector);
		out.format ("%-12s [%s]\n", "key64", key64);
		out.format ("%-12s [%s]\n", "pin", _pin);
		out.format ("%-12s [%s]\n", "regcode", regcode);

		out.format ("-- Library Properties ------------------------------------------------------------\n");
		// The fingerprint is set before the properties are printed, so the listing reflects the
		// value set here.
		SoftTokenProps.setIFingerprint (ifingerprint);
		out.format ("%s\n", SoftTokenProps.asString ());

		out.format ("-- Tests -------------------------------------------------------------------------\n");

		final JniKeyUtil jni = new JniKeyUtil ();
		long st, elapsed;

		// st is reset before each call, so each elapsed value covers only the step that follows;
		// this first one also includes constructing nothing but the getArchitecture call.
		st = System.currentTimeMillis ();
		String derivedKey;
		String computedToken;

		final String arch = jni.getArchitecture ();
		elapsed = System.currentTimeMillis () - st;
		out.format ("getArchitecture [%s] securityProvider [%s] %dms\n", 
				arch, SoftTokenProps.getSecurityProviderName (), elapsed);

		st = System.currentTimeMillis ();
		{
			// The result is kept as Object and printed through its toString.
			final Object timestamps = jni.getTimestamps (0, true);
			elapsed = System.currentTimeMillis () - st;
			out.format ("getTimestamps [%s] %dms\n",
				timestamps, elapsed);
		}

		int hashingFunction = 0;
		// idx runs 0 to 4, so idx % 5 equals idx, and each hashing function index from 0 through 4
		// is tried once with the same key, info and fingerprint.
		for (int idx = 0; idx < 5; idx++)
		{
			st = System.currentTimeMillis ();
			hashingFunction = idx % 5;
			derivedKey = jni.deriveKey (key64, hashingFunction, info, hfingerprint);
			elapsed = System.currentTimeMillis () - st;
			System.out.format ("derivedKey[hash=%d] [%s] %dms\n",
				hashingFunction, derivedKey, elapsed);
		}

		st = System.currentTimeMillis ();
		computedToken = jni.computeAdjustedToken (key64, pin, 0, true);
		elapsed = System.currentTimeMillis () - st;
		out.format ("computeAdjustedToken [%s] %dms\n",
			computedToken, elapsed);

		st = System.currentTimeMillis ();
		String pinOut = jni.encodePin (_pin, hfingerprint);
		elapsed = System.currentTimeMillis () - st;
		out.format ("encodePin [%s] %dms\n", pinOut, elapsed);

		st = System.currentTimeMillis ();
		String signatureChallenge = jni.computeRegistrationSignature (regcode, _pin, 0);
		elapsed = System.currentTimeMillis () - st;
		out.format ("computeRegistrationSignature [%s] %dms\n",
			signatureChallenge, elapsed);

		// Latin-1 maps each character to one byte, so the default "registration code" becomes 17
		// bytes.
		byte[] dataIn = regcode.getBytes (Charsets.latin1);

		st = System.currentTimeMillis ();
		// Going by the printed labels, true encrypts and false decrypts, and both calls take the
		// same ivector.
		byte[] dataOut = jni.processData (dataIn, ivector, true);
		elapsed = System.currentTimeMillis () - st;
		out.format ("processData encrypt(regcode) %s %dms\n", BytesToText.formatBytes (dataOut), elapsed);

		st = System.currentTimeMillis ();
		byte[] dataOrig = jni.processData (dataOut, ivector, false);
		elapsed = System.currentTimeMillis () - st;
		out.format ("processData decrypt(regcode) %s %dms\n", BytesToText.formatBytes (dataOrig), elapsed);

		st = System.currentTimeMillis ();
		// Both the OTP and its signature are read from the returned Otp and printed together with
		// the timing.
		final Otp otpTransactionDto = jni.generateOtp (key64, hfingerprint, 10L, 0);
		elapsed = System.currentTimeMillis () - st;
		out.format ("generateOtp [%s] signature [%s] %dms\n",
			otpTransactionDto.getOtp (), otpTransactionDto.getOtpSignature (), elapsed);
	}
}
