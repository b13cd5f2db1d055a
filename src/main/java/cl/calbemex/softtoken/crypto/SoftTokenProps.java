/*
 * Holds process-wide settings read once in the static initializer: a fingerprint string, two round
 * durations in seconds, the security provider and, off Android, the path of the properties file.
 * That path comes from a system property, else the JBoss config directory, else
 * DOMAIN_HOME/config, else the working directory. Missing entries or durations under 60 fall back
 * to defaults, and the setters change the settings later, clamping durations to at least 60.
 */
package cl.calbemex.softtoken.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public final class SoftTokenProps
{
	/**
	 * Declared before the static block so it is set before loadProvider or loadProperties may log.
	 */
	private static final Logger LOGGER = Logger.getLogger(SoftTokenProps.class.getName());
	
	private static String iFingerprint;
	private static int otpRoundSecs = 0;
	private static int roundSecs = 0;
	
	private static final String implementationVersion;
	private static final String propsFile;
	private static final boolean isAndroid;
	private static final Provider securityProvider;
	
	private SoftTokenProps()
	{
		super();
	}
	
	static {

		String propsFile2 = null;
		String iFingerprint2 = "V6pwiUPQbV66qjbET52zLRTPiu28MBzRR458khUXNik=";
		int otpRoundSecs2 = 120;
		int roundSecs2 = 300;
		
		Package p = SoftTokenProps.class.getPackage();
		implementationVersion = (p != null) ? p.getImplementationVersion() : null;		
		
		String runtime = System.getProperty("java.runtime.name");
		// Must be assigned before loadProvider runs, since loadProvider reads it and would
		// otherwise see false.
		isAndroid = (runtime != null) && runtime.toLowerCase().contains("android");
		
		securityProvider = loadProvider();
		
		if (!isAndroid) {
			propsFile2 = System.getProperty("calbemex.softtoken.crypto.props");
			if ((propsFile2 == null) || propsFile2.isEmpty()) {
				final String jbossHome = System.getProperty("jboss.server.config.dir");
				if ((jbossHome != null) && !jbossHome.isEmpty()) {
					propsFile2 = new StringBuilder(jbossHome).append(File.separator).append("calbemex-softtoken-crypto.props").toString();
				} else {
					final String domainHome = System.getenv("DOMAIN_HOME");
					if ((domainHome != null) && !domainHome.isEmpty()) {
						propsFile2 = new StringBuilder(domainHome).append(File.separator).append("config").append(File.separator).append("calbemex-softtoken-crypto.props").toString();
					} else {
						// Si no se cumple ninguna de las anteriores, se usa el directorio de trabajo actual
						// OJO -> CUALQUIER CAMBIO SOBRE ESTAS PROPIEDADES SE PERDERÁ AL REINICIAR EL SERVIDOR
						propsFile2 = new File("calbemex-softtoken-crypto.props").getAbsolutePath();
					}
				}
			}
		}

		propsFile = propsFile2;
		// On Android the path stays null and the properties are empty, so the defaults below
		// apply.
		final Properties props = loadProperties(propsFile);
		iFingerprint2 = props.getProperty("ifingerprint", iFingerprint2);
		// A non-numeric value throws NumberFormatException, which fails class initialisation.
		otpRoundSecs2 = Integer.parseInt(props.getProperty("otp.round.secs", "0"));
		// Anything under 60, including a missing entry read as 0, becomes 120 here, whereas
		// setOtpRoundSecs would turn 45 into 60.
		if (otpRoundSecs2 < 60) {
			otpRoundSecs2 = 60 * 2;
		}
		roundSecs2 = Integer.parseInt(props.getProperty("round.secs", "0"));
		if (roundSecs2 < 60) {
			roundSecs2 = 60 * 5;
		}
		
		iFingerprint = iFingerprint2;
		otpRoundSecs = otpRoundSecs2;
		roundSecs = roundSecs2;
	}
		
	private static Provider loadProvider() 
	{
		try {
			Provider p = null;
			// Prefers an already registered provider; otherwise a new instance is created by
			// reflection and returned without being added to Security.
			if (isAndroid || Boolean.getBoolean("use.spongycastle")) {
				p = Security.getProvider("SC");
				if (p == null) {
					p = (Provider)Class.forName(BouncyCastleProvider.class.getName()).newInstance();
				}
			} else {
				p = Security.getProvider("BC");
				if (p == null) {
					p = (Provider)Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance();
				}
			}
			return p;
		}
		catch(Throwable ex) {
			LOGGER.log(Level.SEVERE, "Error loading Security Provider", ex);
			throw new IllegalStateException(ex);
		}
	}
		
	public static String asString()
	{
		StringBuilder builder = new StringBuilder(100).append("version=[");
		builder.append(implementationVersion).append("] propsFile=[");
		builder.append(propsFile).append("] ifingerprint=[");
		builder.append(iFingerprint).append("] otp.round.secs=[");
		builder.append(otpRoundSecs).append("] round.secs=[");
		builder.append(roundSecs).append(']');
		return builder.toString();
	}
	
	public static Provider getSecurityProvider()
	{
		return securityProvider;
	}
	
	public static String getSecurityProviderName()
	{
		return (securityProvider != null) ? securityProvider.getName() : null;
	}
	
	public static String getIFingerprint()
	{
		return iFingerprint;
	}
	
	public static void setIFingerprint(String val)
	{
		// Null is stored as an empty string, so the fingerprint is never null.
		iFingerprint = (val != null) ? val : "";
	}
	
	public static int getOtpRoundSecs()
	{
		return otpRoundSecs;
	}
	
	public static void setOtpRoundSecs(int val)
	{
		otpRoundSecs = Math.max(val, 60);
	}
	
	public static int getRoundSecs()
	{
		return roundSecs;
	}
	
	public static void setRoundSecs(int val)
	{
		roundSecs = Math.max(val, 60);
	}
	
	private static Properties loadProperties(String file)
	{
		Properties props = new Properties();
		if (file != null) {
			File f = new File(file);
			// A missing or unreadable file yields empty properties; read errors are logged and
			// swallowed, keeping whatever entries were loaded.
			if (f.canRead()) {
				try {
					InputStream input = new FileInputStream(f);
					try {
						props.load(input);
					}
					finally {
						input.close();
					}
				}
				catch(Throwable e) {
					LOGGER.log(Level.SEVERE, "Error loading file: " + f, e);
				}
			}
		}
		return props;
	}
}
