/*
 * Static min/max helpers for int and long that pass both arguments unchanged to the same-named
 * methods of UnsignedComparisonsBase and return their result. The private constructor stops other
 * classes from creating instances.
 */
package unnamed;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;

public final class UnsignedMathKt extends UnsignedComparisonsBase {

	private UnsignedMathKt(){}

    @ExperimentalUnsignedTypes
	@SinceKotlin(version = "1.3")
	public static int minUInt(int a, int b) {
		return UnsignedComparisonsBase.minUInt(a, b);
	}

    @ExperimentalUnsignedTypes
	@SinceKotlin(version = "1.3")
	public static long minULong(long a, long b) {
		return UnsignedComparisonsBase.minULong(a, b);
	}

    @ExperimentalUnsignedTypes
	@SinceKotlin(version = "1.3")
	public static int maxUInt(int a, int b) {
		return UnsignedComparisonsBase.maxUInt(a, b);
	}

    @ExperimentalUnsignedTypes
	@SinceKotlin(version = "1.3")
	public static long maxULong(long a, long b) {
		return UnsignedComparisonsBase.maxULong(a, b);
	}
}
