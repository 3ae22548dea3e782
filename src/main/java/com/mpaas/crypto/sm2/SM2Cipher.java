/*
 * Encrypts a byte array with SM2 under a public key, using SM3 by default. init takes the key and
 * random source, checks the key and derives the coordinate byte length, so it must run before
 * encrypt. Each encrypt call picks a fresh random k and derives a keystream from k times the
 * public key through kdf. It then computes the check hash with the same digest instance, so calls
 * on one instance must not overlap.
 */
package com.mpaas.crypto.sm2;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

/**
 * SM2加密，输出 C1||C3||C2 直接拼接的结果（不做DER编码）。
 * 
 **/
public final class SM2Cipher {

	private boolean initialized;

	private ECKeyParameters publicKey;

	private ECDomainParameters domainParams;

	private int coordinateLength;

	private SecureRandom random;

	private Digest digest;

	public SM2Cipher() {
		this(new SM3Digest());
	}

	private SM2Cipher(Digest digest) {

		this.digest = digest;
	}

	/**
	 * Feeds a coordinate as a big-endian unsigned value padded to coordinateLength bytes, so a
	 * coordinate with leading zero bytes still hashes as 32 bytes on a 256-bit field.
	 */
	private void addFieldElement(Digest digest, ECFieldElement v) {

		byte[] p = BigIntegers.asUnsignedByteArray(this.coordinateLength, v.toBigInteger());
		digest.update(p, 0, p.length);
	}

	/**
	 * Hashes x || y || ct, with a 4-byte big-endian counter starting at 1, and XORs the result
	 * into encData in place. With a 32-byte digest and 40 data bytes, (40+31)/32 = 2 blocks run:
	 * the first XORs 32 bytes at offset 0, the second only 40-32 = 8 bytes at offset 32.
	 */
	private void kdf(Digest digest, ECPoint c1, byte[] encData) {

		int ct = 1;
		int i = 0;
		int off = 0;
		byte[] ha = new byte[digest.getDigestSize()];
		for (i = 0, off = 0; i < (encData.length + ha.length - 1) / ha.length; i++, ct++) {
			addFieldElement(digest, c1.getAffineXCoord());
			addFieldElement(digest, c1.getAffineYCoord());
			digest.update((byte) (ct >> 24));
			digest.update((byte) (ct >> 16));
			digest.update((byte) (ct >> 8));
			digest.update((byte) ct);
			// doFinal also resets the digest, so each block and the later C3 hash start from an
			// empty state.
			digest.doFinal(ha, 0);

			if (ha.length + off < encData.length) {
				xorInto(encData, ha, off, ha.length);
			} else {
				xorInto(encData, ha, off, encData.length - off);
			}
			off += ha.length;
		}
	}

	private static void xorInto(byte[] out, byte[] buf, int outOff, int len) {

		for (int i = 0; i != len; i++) {
			out[outOff + i] ^= buf[i];
		}
	}

	/**
	 * Compares only over left's length; right must be at least that long.
	 */
	private static boolean allBytesEqual(byte[] left, byte[] right) {

		boolean res = true;
		for (int index = 0; index != left.length; index++) {
			if (left[index] != right[index]) {
				res = false;
				break;
			}
		}
		return res;
	}

	public final void init(CipherParameters param) {

		this.initialized = true;
		// The parameter must be a ParametersWithRandom wrapping an EC public key, or these casts
		// throw ClassCastException.
		ParametersWithRandom rParam = (ParametersWithRandom) param;
		this.publicKey = (ECKeyParameters) rParam.getParameters();
		this.domainParams = this.publicKey.getParameters();

		// Rejects a public key whose product with the cofactor is the point at infinity; with
		// SM2Params' cofactor of one, that product is Q itself.
		if (((ECPublicKeyParameters) this.publicKey).getQ().multiply(this.domainParams.getH()).isInfinity()) {
			throw new IllegalArgumentException("invalid key: [h]Q at infinity");
		}
		this.random = rParam.getRandom();
		// Bytes per field element, rounded up: a 256-bit field gives (256+7)/8 = 32.
		this.coordinateLength = (this.domainParams.getCurve().getFieldSize() + 7) / 8;
	}

	public final byte[] encrypt(byte[] in, int inOff) {

		// inOff is used as the message length: the first inOff bytes of in are copied, and only
		// that copy is XORed into ciphertext.
		byte[] localBuffer = new byte[inOff];
		System.arraycopy(in, 0, localBuffer, 0, localBuffer.length);
		while (true) {
			int curveLen = this.domainParams.getN().bitLength();
			BigInteger k;
			// Draws k with as many bits as the order n and retries until 1 <= k < n.
			while (true) {
				k = new BigInteger(curveLen, this.random);
				if (k.equals(ECConstants.ZERO)) {
					continue;
				}
				if (k.compareTo(this.domainParams.getN()) >= 0) {
					continue;
				}
				break;
			}

			ECPoint c1 = this.domainParams.getG().multiply(k).normalize();

			// Uncompressed encoding is a 0x04 prefix followed by x and y, so it is 65 bytes when
			// each coordinate is 32 bytes.
			byte[] c1Bytes = c1.getEncoded(false);

			ECPoint kPB = ((ECPublicKeyParameters) this.publicKey).getQ().multiply(k).normalize();
			kdf(this.digest, kPB, localBuffer);
			// If the XOR left the copy equal to the plaintext, the keystream was all zero over it,
			// so the loop restarts with a new k.
			if (allBytesEqual(localBuffer, in)) {
				continue;
			}
			// C3 is the digest of x2, then the message, then y2, in that order.
			byte[] c3 = new byte[this.digest.getDigestSize()];
			addFieldElement(this.digest, kPB.getAffineXCoord());
			this.digest.update(in, 0, inOff);
			addFieldElement(this.digest, kPB.getAffineYCoord());

			this.digest.doFinal(c3, 0);
			return Arrays.concatenate(c1Bytes, c3, localBuffer);
		}
	}
}
