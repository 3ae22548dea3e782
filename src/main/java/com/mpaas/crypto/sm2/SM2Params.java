/*
 * Holds the SM2 recommended curve values as constants. From them it builds, in declaration order,
 * the Fp curve, its base point and the domain parameters with a cofactor of one, the kind of
 * parameters SM2Cipher reads from its key. It also provides a helper that turns a hex string into
 * bytes. Static initialisation runs top to bottom, so each constant used by a later one is
 * declared before it.
 */
package com.mpaas.crypto.sm2;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * 存储SM2椭圆曲线、基点等基础参数。
 * 
 **/
public final class SM2Params {

	/**
	 * 椭圆曲线参数下素域Fp中的素质数p
	 */
	public static final BigInteger prime = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);

	/**
	 * 椭圆曲线参数y²=x³+ax+b中的a参数
	 */
	public static final BigInteger curveA = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);

	/**
	 * 椭圆曲线参数y²=x³+ax+b中的b参数
	 */
	public static final BigInteger curveB = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);

	/**
	 * SM2椭圆曲线阶
	 */
	public static final BigInteger order = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16);

	/**
	 * 椭圆曲线基点横坐标
	 */
	public static final BigInteger baseX = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16);

	/**
	 * 椭圆曲线基点纵坐标
	 */
	public static final BigInteger baseY = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);

	/**
	 * SM2推荐曲线参数
	 */
	public static final ECCurve curve = new ECCurve.Fp(com.mpaas.crypto.sm2.SM2Params.prime, com.mpaas.crypto.sm2.SM2Params.curveA, com.mpaas.crypto.sm2.SM2Params.curveB, null, null);

	/**
	 * 由基点横坐标和基点纵坐标组成的椭圆曲线基点
	 */
	public static final ECPoint baseG = com.mpaas.crypto.sm2.SM2Params.curve.createPoint(com.mpaas.crypto.sm2.SM2Params.baseX, com.mpaas.crypto.sm2.SM2Params.baseY);

	/**
	 * 推荐曲线参数实例
	 */
	public static final ECDomainParameters domainParams = new ECDomainParameters(com.mpaas.crypto.sm2.SM2Params.curve, com.mpaas.crypto.sm2.SM2Params.baseG, com.mpaas.crypto.sm2.SM2Params.order, BigInteger.ONE);

	/**
	 * Converts each pair of hex digits, upper or lower case, into one byte: "0aFF" gives {0x0A,
	 * (byte) 0xFF}. An odd length throws IllegalArgumentException, a non-hex character makes
	 * parseInt throw NumberFormatException, and an empty string gives an empty array.
	 */
	public static byte[] hexToBytes(String input) {

		if (input.length() % 2 != 0) {
			throw new IllegalArgumentException();
		}
		char[] array = input.toCharArray();
		byte[] ret = new byte[input.length() / 2];

		int length = input.length();
		int ret_index = 0;
		for (int index = 0; index < length; index += 2) {
			// The & 0xFF keeps the low eight bits, and byteValue then maps 128 to 255 onto -128 to
			// -1.
			Integer i = (Integer.parseInt("" + array[index] + array[index + 1], 16)) & 0xFF;

			ret[ret_index] = i.byteValue();
			ret_index++;
		}
		return ret;

	}
}
