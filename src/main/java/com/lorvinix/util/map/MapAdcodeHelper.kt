/*
 * Reduces an area code to a "1"/"0" string for whether it falls in the fixed list of two-digit
 * prefixes, or to "" when no code is given. The caller passes the map provider name, and only the
 * Tencent, Baidu and Gaode names run the prefix check; their three branches are identical. The
 * Apple, "sifang" and any unknown names leave the result at "0". The class keeps no state used by
 * resolveChinaFlag; the companion holds the provider names that the when-branches compare against.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.WeakReference

class MapAdcodeHelper(context: Context?) {
    var prefs: SharedPreferences? = null

    var contextRef: WeakReference<Context>? = null

    init {
        if (context != null) {
            this.contextRef = WeakReference<Context>(context)
        }
    }

    /**
     * Returns "1" or "0" for a non-empty adcode and "" for a null or empty one, so callers can
     * tell "no code" apart from "not matched".
     */
    fun resolveChinaFlag(adcode: String?, ad_type: String): String {
        " - - - adcode _ ensure() , adcode =" + adcode + "  ,  poi类型 =" + ad_type
        if(adcode!=null&&!"".equals(adcode)) {
            var inchina1 = "0"
            var inchina222 = "1"
            // The first two adcode digits are checked against the province-level prefixes
            when (ad_type) {
                APPLE_PROVIDER -> {
                }

                TENGXUN_PROVIDER -> {
                    " - - - adcode _ ensure() , 腾讯001  =" + adcode
                    // Parsed as adcode.length!! > 3, so a code needs at least four characters;
                    // shorter codes give "0".
                    if (adcode?.length !!> 3) {
                        val adcode_2 = adcode.substring(0, 2)
                        // Wrapping both sides in commas makes only an exact two-digit entry match;
                        // a prefix "1" becomes ",1," and matches nothing.
                        val adcode_22 = ",$adcode_2,"
                        " - - - adcode _ ensure() , 腾讯002  =$adcode_22"
                        inchina1 = if (",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,".contains(
                                adcode_22
                            )
                        ) {
                            "1"
                        } else {
                            "0"
                        }
                    } else {
                        inchina1 = "0"
                    }
                    " - - - adcode _ ensure() , 腾讯003  china=$inchina1"
                }

                BAIDU_PROVIDER -> {
                    " - - - adcode _ ensure() , 百度001  =$adcode"
                    if (adcode?.length !!> 3) {
                        val adcode_2 = adcode.substring(0, 2)
                        val adcode_22 = ",$adcode_2,"
                        " - - - adcode _ ensure() , 百度002  =$adcode_22"
                        inchina1 = if (",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,".contains(
                                adcode_22
                            )
                        ) {
                            "1"
                        } else {
                            "0"
                        }
                    } else {
                        inchina1 = "0"
                    }
                    " - - - adcode _ ensure() , 百度003  china=$inchina1"
                }

                SIFANG_PROVIDER -> {
                }

                GAODE_PROVIDER -> {
                    " - - - adcode _ ensure() , 高德001  =$adcode"
                    if (adcode?.length !!> 3) {
                        val adcode_2 = adcode.substring(0, 2)
                        val adcode_22 = ",$adcode_2,"
                        " - - - adcode _ ensure() , 高德002  =$adcode_22"
                        inchina1 = if (",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,".contains(
                                adcode_22
                            )
                        ) {
                            "1"
                        } else {
                            "0"
                        }
                    } else {
                        inchina1 = "0"
                    }
                    " - - - adcode _ ensure() , 高德003  china=$inchina1"
                }
            }
            " - - - adcode _ ensure() , , end , ,   china=$inchina1"
            // Whatever the branch set is returned; branches that set nothing leave the initial
            // "0".
            inchina222 = inchina1
            return inchina222
        }else{
            return ""
        }
    }



    companion object {
        const val latitude1 = 31.589772817042583
        const val longitude1 = 109.00759596630266

        const val latitude2 = 22.301561541244656
        const val longitude2 = 114.18530204705085

        const val latitude3 = 22.194557
        const val longitude3 = 113.545938

        const val latitude4 = 25.064492
        const val longitude4 = 121.533336

        const val latitude5 = 25.285704834651074

        const val latitude6 = 51.547105742925226

        const val TENGXUN_PROVIDER = "tengxun"
        const val GAODE_PROVIDER = "gaode"
        const val BAIDU_PROVIDER = "baidu"
        const val APPLE_PROVIDER = "apple"
        const val SIFANG_PROVIDER = "sifang"
    }
}
