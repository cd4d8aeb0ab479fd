package com.ibm.tcm.common;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.DSAPublicKeySpec;

/**
 * Providing DSA signature verification and string level en/de-coding routines.  Makes use of standard
 * publicly available verification API as well as common string manipulations.
 */
public class Encode
{
   //***global values for en/decoding methods***
   private final byte toggleBit = 0x20;
   private final byte[] machKey = { 'K','E','Y','_','P','L','A','C','E','H','O','L','D','E','R','_' };
   private final int machKeySize = machKey.length;
   private final int mcShift = 1126;
   private final byte[] machHexDigitsTDC = { '0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F' };

   //***global values for DSA signature verification***
   private Signature sig;

   //** constructor
   public Encode()
   {
      try
      {
         // initialize values for our digital signature validation
         initializeSignature();
      }
      catch( GeneralSecurityException gex )
      {
         System.err.println( gex.toString() );
      }
   }


   //***single byte en/decoding methods***

   /**
    * Toggle the case bit
    */
   private byte ToggleBitTDC( byte inByte )
   {
      return (byte)( inByte ^ toggleBit );
   }

   /**
    * Retrieve a character adjustment value based on character index
    */
   private byte GetAdjustmentByIndexTDC( int index )
   {
      return machKey[ index % machKey.length ];
   }

   /**
    * Retrieve a shift value based on character index.
    */
   private int GetShiftByIndexTDC( int index )
   {
      int tempShift = (int)( GetAdjustmentByIndexTDC( index ) + mcShift ) % 7;
      tempShift++;

      return tempShift;
   }

   /**
    * Add a positional specific character adjustment.
    */
   private byte AddAdjustment( byte inByte, int charIndex )
   {
      return (byte)( inByte + GetAdjustmentByIndexTDC( charIndex ) );
   }

   /**
    * Subtract a positional specific character adjustment.
    */
   private byte SubtractAdjustment( byte inByte, int charIndex )
   {
      return (byte)( inByte - GetAdjustmentByIndexTDC( charIndex ) );
   }

   /**
    * Right rotate a byte by a position specific shift.
    */
   private byte RotateRight( byte inByte, int charIndex )
   {
      int shift = GetShiftByIndexTDC( charIndex );
      return (byte)( ( ( inByte & 0xFF ) << ( 8 - shift ) ) | ( ( inByte & 0xFF ) >> shift ) );
   }

   /**
    * Left rotate a byte by a position specific shift.
    */
   private byte RotateLeft( byte inByte, int charIndex )
   {
      int shift = GetShiftByIndexTDC( charIndex );
      return (byte)( ( ( inByte & 0xFF ) << shift ) | ( ( inByte & 0xFF ) >> ( 8 - shift ) ) );
   }

   /**
    * Convert a nibble value to its hex digit character.
    */
   private byte ConvertToChar( byte inByte )
   {
      return machHexDigitsTDC[ inByte ];
   }

   /**
    * Convert hex digit to binary element value.
    */
   private byte ConvertToBin( byte inByte )
   {
      byte b=0;
      while( inByte != machHexDigitsTDC[ b ] )
         b++;

      return b;
   }

   /**
    * Convert an encoding string (i.e 3 chars) to an single byte element
    */
   private byte ConvertFromString( byte[] inByte )
   {
      return (byte)( (byte)(ConvertToBin( inByte[ 1 ] ) << 4) | ConvertToBin( inByte[ 2 ] ) );
   }

   /**
    * Convert an single byte element to an encoded string (i.e. 3 chars)
    */
   private String ConvertToString( byte inByte )
   {	
      // holds value to string
      byte[] temp = new byte[ 3 ];
      
      // first byte is the '%' marker
      temp[ 0 ] = '%';
      
      // get high nibble of input byte, convert to hex digit
      temp[ 1 ] = ConvertToChar( (byte)( ( inByte & 0xFF ) >> 4 ) );
      // get low nibble of input byte, convert to hex digit
      temp[ 2 ] = ConvertToChar( (byte)( ( (inByte & 0xFF) & 0x0F ) ) );

      return new String( temp );
   }

   /**
    * Initializes the digital signature check.
    * 
    * access = private
    * return = void
    * throws = GeneralSecurityException
    */
   private final void initializeSignature()
   throws GeneralSecurityException
   {
      KeyFactory kf;
      PublicKey Key;
      DSAPublicKeySpec DSAKeySpec;

      // DSA key components are too large, break apart
      // into smaller elements and assign to known values.
      BigInteger p_obj = new BigInteger(
         "ef43eba095255ab65e267ee75d7ca39dc82db7f4c6805272d7cd5ba800cbaa13f77" +
         "5c4ff71af34d34e03f8d346da57085cf92127adeda9963e19b442f01656d59a46b9c" +
         "3ea78110d5a9bd6190db63f6767e2e1640b91eb1377f5c78ef192f27c9acb118463b" +
         "0088d6aa415596bec4555947c9442a99470ab8f04c75dfa712ed2", 16);
      BigInteger q_obj = new BigInteger(
         "fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d" +
         "402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a" +
         "5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51e" +
         "c3023554135a169132f675f3ae2b61d72aeff22203199dd14801c7", 16);
      BigInteger g_obj = new BigInteger("9760508f15230bccb292b982a2eb840bf058" +
						  "1cf5", 16);
      BigInteger y_obj = new BigInteger(
         "f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d07826751595" +
         "78ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b54" +
         "7c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea851908" +
         "9a883dfe15ae59f06928b665e807b552564014c3bfecf492a", 16);

      try
      {
         // Generate the public key from the key components.
         DSAKeySpec = new DSAPublicKeySpec(p_obj, q_obj, g_obj, y_obj);
         kf = KeyFactory.getInstance("DSA", "SUN");
         Key = kf.generatePublic(DSAKeySpec);

         // Create class to use the public key.
         sig = Signature.getInstance("SHA1withDSA", "SUN");
         // Initialize the class(s) with the public key.
         sig.initVerify(Key);
      }
      catch( GeneralSecurityException e )
      {
         throw new GeneralSecurityException( "Unable to initialize verification method." +
         										" Service is not available." );
      }
   }

   /**
    * Determines if the public key associated with object
    * generated the signature array.
    */
   private final boolean isSignatureVerified( String src, byte[] signature )
   throws GeneralSecurityException
   {
      //init
      boolean result=false;

      try
      {
         byte[] bytes = src.getBytes();
         sig.update( bytes );
         result = sig.verify( signature );
      }
      catch( GeneralSecurityException e )
      {
         // Throw an exception if the signature(s) did not verify.
         throw new GeneralSecurityException( "Unable to verify calling method. "
         											+ e.toString() );
      }      
      catch( NullPointerException npe )
      {
      	// Throw exception to avoid service crashing
	      throw new GeneralSecurityException( "Verification method is not available." );
      }

      return result;
   }

   /**
    * User call to encode a string to the TDC method (i.e. %XX%XX%XX+) and
    * verify signature
    */
   public String encodeString( String strIn, byte[] signature )
   throws GeneralSecurityException
   {
      // stores altered value of input string
     	StringBuffer sb = new StringBuffer( strIn.length() * 3 );

     	if( !isSignatureVerified( strIn, signature ) ) // throw exception is not verified
     		throw new GeneralSecurityException( "Method access denied. <1>" );
     		
      // output chars from char array...
      byte[] tmpStrArray = strIn.getBytes();

      for( int i=0; i<tmpStrArray.length; i++ )
            sb.append( ConvertToString( ToggleBitTDC( RotateRight( AddAdjustment( tmpStrArray[ i ], i ), i ) ) ) );

      return( sb.toString() );
   }

   /**
    * User call to decode an encoded string from the TDC
    * method back to canonical form and verify signature
    */
   public String decodeString( String strIn, byte[] signature )
   throws GeneralSecurityException
   {
      // stores altered value of input string
      StringBuffer sb = new StringBuffer( strIn.length() / 3 );

      // create counter
      int i=0, j=0, k=0;
      // create byte array based on input
      byte[] inb = strIn.getBytes();
      // holds one encoded element (3 chars)
      byte[] pCodeA = { '%', 'x', 'x' };
      // create the valid hex digit search string
      String hexDigits = "0123456789ABCDEF";

     	if( !isSignatureVerified( strIn, signature ) ) // throw exception is not verified
     		throw new GeneralSecurityException( "Method access denied. <2>" );

      // throw exception if encoding is not in valid multiple of 3
      if( inb.length % 3 != 0 )
      		throw new GeneralSecurityException( "Invalid encoding format detected. (1)" );

      /*
       * Security checking routine encountered when decoding inputs.  decodeString( )
       * evaluates the input string and tests for possible illegal encoding input
       * characters.  In the case of attempted abuse of this method, an exception is thrown.
       */
      for( i=0; i<inb.length; i++ )
      {
      		switch( i % 3 )
      		{
      			case 1:
      			case 2:
      				if( hexDigits.indexOf( strIn.charAt( i ) ) == -1 )
      					throw new GeneralSecurityException( "Invalid encoding format detected. (3)" );
      				break;
      			case 0: // will always land on 0 first, so break out if match to '%' other throw exception
      				if( inb[ i ] != '%' )
      					throw new GeneralSecurityException( "Invalid encoding format detected. (2)" );
      		}


      }


      while( j < inb.length )
      {
            // assign next three chars to byte array
            pCodeA[ 0 ] = inb[ j++ ];
            pCodeA[ 1 ] = inb[ j++ ];
            pCodeA[ 2 ] = inb[ j++ ];

            sb.append( (char)
            			  SubtractAdjustment(
            			  	  RotateLeft(
            			  	  	  ToggleBitTDC(
            			  	  		  ConvertFromString( pCodeA ) ), k ), k++ ) );
      }

      return( sb.toString() );
   }

}
