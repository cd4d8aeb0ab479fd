/*
 * Converts encoded SNMP community strings and the unit global password in a workstation attribute
 * table to clear text, and encodes clear strings, in both cases by passing the string and a
 * SHA1withDSA signature over that same string to a shared Encode instance. initializeSignature
 * must run before anything else, because both directions depend on the static Signature it builds.
 * Results are cached in two Hashtables keyed by input, so each distinct string is signed and coded
 * once per process.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.common.Encode;
import com.ibm.tcm.managerv2.JceSession;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Hashtable;

/**
 * <BR>WorkstationPassword provides methods to encode and decode the
 * passwords.
 *
 */
public class WorkstationPassword implements WorkstationConstants {
	
	/**
	 * Set before the key setup runs, so if setup fails it is not retried and sig stays null.
	 */
	private static boolean staticInitialized = false;
	
	/**
	 * Maps an encoded string to its clear text; only successful decodes are stored and nothing is
	 * ever removed.
	 */
	private static final Hashtable decodePasswordsCache = new Hashtable();
	/**
	 * Maps a clear string to its encoded form; a cache hit returns the first result computed for
	 * that input.
	 */
	private static final Hashtable encodePasswordsCache = new Hashtable();
	
	/**
	 * Null until initializeSignature succeeds; every signing call runs update then sign on this
	 * one object.
	 */
	private static Signature sig;
	
    private static Encode coder = new Encode();

    //~ Constructors///////////////////////////////////////////////////

    /**
     * The private constructor prevents instantiation.
     */
    private WorkstationPassword()
    {
    } // End WorkstationPassword constructor


    /**
     * Initializes the signature and the staticInitialized flag
     */
    public static final void initializeSignature()
    {
        // Makes repeated calls no-ops, so callers may invoke it before each use.
        if (staticInitialized) return;
        
        staticInitialized = true;
        
        java.math.BigInteger y = new java.math.BigInteger("ed317d7fbb3f3532e1580c8edc2ace8a638acde3", 16);
        java.math.BigInteger p = new java.math.BigInteger("fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c7", 16);
        java.math.BigInteger q = new java.math.BigInteger("9760508f15230bccb292b982a2eb840bf0581cf5", 16);
        java.math.BigInteger g = new java.math.BigInteger("f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a", 16);
        try {
            java.security.SecureRandom random = java.security.SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(System.currentTimeMillis());
            // The private value passed to the spec is y minus q, with p, q and g as the DSA domain
            // parameters.
            java.security.spec.DSAPrivateKeySpec keySpec = new java.security.spec.DSAPrivateKeySpec(y.subtract(q), p, q, g);
            java.security.PrivateKey privateKey = java.security.KeyFactory.getInstance("DSA", "SUN").generatePrivate(keySpec);
            // If the SUN provider or algorithm is missing, the GeneralSecurityException is caught
            // and logged below and sig remains null.
            sig = java.security.Signature.getInstance("SHA1withDSA", "SUN");
            sig.initSign(privateKey, random);
        } catch (GeneralSecurityException e) {
            JceSession.log(4L, "WorkstationPassword", "initializeSignature", "TCM0010E", null, e);
        }
    } // End initializeSignature 

    
    /**
     * <br>Performs password processing on the given table of attributes
     * @param attributes
     */
    public static void initializePasswords (java.util.Hashtable attributes) {
        // Each of the four community keys follows the same rule: missing becomes "public", present
        // is replaced by its decoded form, and a failed decode stores "".
        String readCommunity = (String)attributes.get(WorkstationConstants.READ_COMMUNITY);
        if (readCommunity == null) {
            attributes.put(WorkstationConstants.READ_COMMUNITY, WorkstationConstants.DEFAULT_COMMUNITY);
        } else {
            attributes.put(WorkstationConstants.READ_COMMUNITY,
                           getClearString(readCommunity));
        } // End if   
        
        String readAltCommunity = (String)attributes.get(WorkstationConstants.READ_ALT_COMMUNITY);
        if (readAltCommunity == null) {
            attributes.put(WorkstationConstants.READ_ALT_COMMUNITY, WorkstationConstants.DEFAULT_COMMUNITY);
        } else {
            attributes.put(WorkstationConstants.READ_ALT_COMMUNITY, getClearString(readAltCommunity));
        } // End if

        String writeCommunity = (String)attributes.get(WorkstationConstants.WRITE_COMMUNITY);
        if (writeCommunity == null) {
            attributes.put(WorkstationConstants.WRITE_COMMUNITY, WorkstationConstants.DEFAULT_COMMUNITY);
        } else {
            attributes.put(WorkstationConstants.WRITE_COMMUNITY, getClearString(writeCommunity));
        } // End if

        String writeAltCommunity = (String)attributes.get(WorkstationConstants.WRITE_ALT_COMMUNITY);
        if (writeAltCommunity == null) {
            attributes.put(WorkstationConstants.WRITE_ALT_COMMUNITY, WorkstationConstants.DEFAULT_COMMUNITY);
        } else {
            attributes.put(WorkstationConstants.WRITE_ALT_COMMUNITY, getClearString(writeAltCommunity));
        } // End if


        // Unlike the communities, a missing global password defaults to the empty string.
        String unitGlobalPassword = (String)attributes.get(WorkstationConstants.UNIT_GLOBAL_PASSWORD);
        if (unitGlobalPassword == null) {
            attributes.put(WorkstationConstants.UNIT_GLOBAL_PASSWORD, "");
        } else {
            attributes.put(WorkstationConstants.UNIT_GLOBAL_PASSWORD, getClearString(unitGlobalPassword));
        } // End if
    } // End initializePasswords
    

    /**
     * Gets the signature bytes for the given data.
     * @param data
     * @exception GeneralSecurityException if the signature has not been initialized
     */
    private static final byte[] signData (String data) throws GeneralSecurityException
    {
    	// Returns null after logging if signing itself fails; a null sig raises
    	// NullPointerException, which is rethrown as GeneralSecurityException so callers handle
    	// one exception type.
    	byte[] signature = null;
        try {
	    	// getBytes uses the platform default charset, so the signed bytes depend on it.
	    	byte[] bytes = data.getBytes();
            sig.update(bytes);
	        signature = sig.sign();
        } catch (GeneralSecurityException e) {
            JceSession.log(4L, "WorkstationPassword", "signData", "TCM0010E", null, e);
        } catch (NullPointerException e) {
            throw new GeneralSecurityException("Signing method is not available.");
        }
        return signature;
    } // End signData    
    

    /**
     * Decodes the given string.
     * @param encoded
     * @return java.lang.String
     */
	private static String getClearString(String encoded) {
		String clear = (String) decodePasswordsCache.get(encoded);
		if (clear != null) return clear;
		
		try {
			// The signature is computed over the encoded text, and both go to the coder.
			clear = coder.decodeString(encoded, signData(encoded));
			decodePasswordsCache.put(encoded, clear);
		} catch (GeneralSecurityException e) {
			// The failure result is not cached, so a later call retries once signing is available.
			clear = "";
		}
		return clear;
	}
    
    
    /**
     * Encodes the given string.
     * @param clear
     * @return java.lang.String
     * @throws GeneralSecurityException
     */
	public static String getEncodedString(String clear) throws GeneralSecurityException{
		// Unlike decoding, a signing failure here propagates to the caller instead of yielding an
		// empty string.
		String encoded = (String) encodePasswordsCache.get(clear);
		if (encoded != null) return encoded;
		
		// Here the signature is computed over the clear text.
		encoded = coder.encodeString(clear, signData(clear));
		encodePasswordsCache.put(clear, encoded);
		return encoded;
	}

    
} // End WorkstationPassword class
