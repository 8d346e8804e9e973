/*
 * Maps a device model name string to an Android drawable resource id for its icon, with the
 * generic unknown icon as the default. The one static method lower-cases the name and tries exact
 * and prefix matches first. Otherwise it splits the name on hyphens, reads a family prefix from
 * the first segment and a number plus letter flags from the second, and picks an icon from the
 * number's leading digits and its last two digits. If that pass still gives the unknown icon, a
 * second pass checks the first segment against a further list of prefixes. No state is kept
 * between calls.
 */
package com.lanmetro.base.wrapper.utility;

import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QBW_ServerDisplayHelper {
    /**
     * Returns an R.drawable id and never null. A null name always returns qbu_ic_nas_unknown,
     * because both passes are skipped. An empty name skips the first pass but still reaches the
     * fallback pass, where no prefix matches "", so it also returns the unknown icon. Matching
     * ignores case because every comparison uses a lower-cased copy.
     */
    public static int getImageIdFromModelName(String modelName) {

        // The default result. Any branch that assigns nothing leaves this value, and the fallback
        // pass at the end tests for exactly this id to decide whether to run.
        int image_id = R.drawable.qbu_ic_nas_unknown;
        // Flags taken from the letters of the second hyphen segment. The else-if chain that sets
        // them lets at most one flag become 1 per call, and they then steer which icon family the
        // numeric series maps to.
        int model_t = 0, model_u = 0, model_s = 0, model_br = 0;
        int model_64b = 0, model_mini = 0;
        // Null and empty names skip all prefix and number parsing. A null name then also skips the
        // fallback, because of the null check there.
        if ((modelName != null) && (modelName.equals("") == false)) {
            String model_name = modelName.toLowerCase();
            String[] model_string = null;
            // These prefix tests run in a fixed order, and the first match wins. For example, a
            // name starting with "qb" gets the qboat icon before the isESNAS check is consulted.
            if (model_name.startsWith("ipc-hsw") || model_name.startsWith("tank")) {
                image_id = R.drawable.qbu_ic_iei_default;
            } else if (model_name.startsWith("tgb") || model_name.startsWith("qgenie")) {
                image_id = R.drawable.qbu_ic_qgenie;
            } else if (model_name.startsWith("qb")) { //modelName: "qb31x"
                image_id = R.drawable.qbu_ic_qboat;
            } else if (QCL_QNAPCommonResource.isESNAS(model_name)) {
                image_id = R.drawable.qbu_ic_nas_4u;
            } else if (model_name.startsWith("ts-251c") || model_name.startsWith("ts-212p")) {//modelName: "ts-251cx", "ts-212p", "ts-212pxxxxx"
                image_id = R.drawable.qbu_ic_nas_2_212p;
            } else if (model_name.startsWith("ts-112p")) {//modelName: "ts-112p", "ts-112pxxxxx"
                image_id = R.drawable.qbu_ic_nas_1_112p;
            } else if (model_name.startsWith("ts-128") && (model_name.length() == 6 || !Character.isDigit(model_name.charAt(6)))) { //TS-128 /TS-128A 同TAS-1
                image_id = R.drawable.qbu_ic_tas_1;
            } else if (model_name.startsWith("ts-228")) { //TS-228/TS-228A 同TAS-2
                image_id = R.drawable.qbu_ic_tas_2;
            } else if (model_name.equals("d1")) {
                image_id = R.drawable.qbu_ic_tas_1;
            } else if (model_name.equals("d2")) {
                image_id = R.drawable.qbu_ic_nas_2;
            } else if (model_name.equals("d4")) {
                image_id = R.drawable.qbu_ic_nas_4;
            } else if (model_name.equals("s2")) {
                image_id = R.drawable.qbu_ic_nas_hs;
            } else {
                // String.split never returns null. A name made only of hyphens, such as "-" or
                // "--", yields an empty array and reaches the else branch that sets unknown. For a
                // name with no hyphen, the whole name becomes model_string[0].
                model_string = model_name.split("-");
                if (model_string != null && model_string.length > 0) {
                    String model_str = model_string[0];
                    // Only the first segment's start is tested here. "is" and "hs" families get a
                    // fixed icon whatever follows.
                    if (model_str.startsWith("is")) {
                        image_id = R.drawable.qbu_ic_nas_is;
                    } else if (model_str.startsWith("hs")) {
                        image_id = R.drawable.qbu_ic_nas_hs;
                    } else if (model_str.startsWith("tas")) {
                        // A tas name with no second segment, such as "tas", leaves the unknown
                        // icon in place, so the fallback pass then runs on it.
                        if (model_string.length > 1) {
                            String qbu_model_str = model_string[1];
                            if (qbu_model_str != null && qbu_model_str.equals("") == false) {
                                // Only the first character of the second segment counts. "tas-268"
                                // gives "2" and the tas_2 icon, "tas-168" gives tas_1, and
                                // "tas-x68" strips to "" and yields unknown.
                                qbu_model_str = model_string[1].substring(0, 1);
                                qbu_model_str = Pattern.compile("[^0-9]").matcher(qbu_model_str).replaceAll("").trim();
                                if (qbu_model_str == null || qbu_model_str.isEmpty() || QCL_HelperUtil.isNumeric(qbu_model_str) == false) {
                                    image_id = R.drawable.qbu_ic_nas_unknown;
                                } else {
                                    if (Integer.parseInt(qbu_model_str) == 2) { //qbu_model_str: 2xxx
                                        image_id = R.drawable.qbu_ic_tas_2;
                                    } else { //any other leading digit is treated as TAS-1
                                        image_id = R.drawable.qbu_ic_tas_1;
                                    }
                                }
                            }
                        }
                    } else {
                        // Names with a single segment, such as "ts453", assign nothing here and
                        // keep the unknown default.
                        if (model_string.length > 1) {
                            String qbu_model_str = model_string[1];

                            if (qbu_model_str != null && qbu_model_str.equals("") == false) {
                                // The order of these tests matters. A segment containing "u" sets
                                // only model_t or model_u even if it also contains "s" or "mini".
                                // "53b" is checked only when the segment has no "u", "mini" or
                                // "s".
                                if (qbu_model_str.contains("u")) {
                                    if (qbu_model_str.contains("tu")) { /* TVS-1580MU*/
                                        model_t = 1;
                                    } else {
                                        model_u = 1;
                                    }
                                } else if (qbu_model_str.contains("mini")) {
                                    model_mini = 1;
                                } else if (qbu_model_str.contains("s")) {
                                    model_s = 1;
                                } else if (qbu_model_str.contains("53b")) {
                                    if (qbu_model_str.contains("bt3")) {
                                        qbu_model_str = qbu_model_str.replace("bt3", "bt");
                                    }
                                    model_64b = 1;
                                } else if (qbu_model_str.contains("br")) {
                                    model_br = 1;
                                }

                                //keep the first number with its letter suffix, then strip it to digits only. EX: 1683b => 1683
                                Pattern p = Pattern.compile("\\d+[a-z]*");
                                Matcher m = p.matcher(qbu_model_str);
                                if (m.find()) {
                                    qbu_model_str = m.group();
                                }

                                // Drops every non-digit, so "1683b" becomes "1683". This digit
                                // string is what the series arithmetic in the branches below
                                // parses.
                                String qbu_model_number = Pattern.compile("[^0-9]").matcher(qbu_model_str).replaceAll("").trim();
                                if (qbu_model_number == null || qbu_model_number.isEmpty() || QCL_HelperUtil.isNumeric(qbu_model_number) == false) {
                                    image_id = R.drawable.qbu_ic_nas_unknown;
                                } else {
                                    // For these families the number is split into hundreds and
                                    // last two digits. For "ts-1282" that is series 12 and
                                    // remainder 82, which selects qbu_ic_nas_1282 unless a t, s or
                                    // br flag was set.
                                    if (model_str.startsWith("ts") || model_str.startsWith("gs") || model_str.startsWith("cs") || model_str.startsWith("ss") || model_str.startsWith("tvs") || model_str.startsWith("tes")) {
                                        int qbu_int_model_str = Integer.parseInt(qbu_model_number);
                                        int series = qbu_int_model_str / 100;
                                        int remainder = (qbu_int_model_str % 100);
                                        // Within this branch the flags t, s and br take priority
                                        // over the series. A series other than 6, 8, 12 or 16 with
                                        // no flag assigns nothing and keeps unknown.
                                        if ((remainder == 82 || remainder == 77)) { // R series
                                            if (model_t == 1) {
                                                image_id = R.drawable.qbu_ic_nas_1580mu;
                                            } else if (model_s == 1) {
                                                image_id = R.drawable.qbu_ic_nas_ss_8;
                                            } else if (model_br == 1) {
                                                image_id = R.drawable.qbu_ic_nas_br_8;
                                            } else if (series == 6) {
                                                image_id = R.drawable.qbu_ic_nas_682;
                                            } else if (series == 8) {
                                                image_id = R.drawable.qbu_ic_nas_882;
                                            } else if (series == 12) {
                                                image_id = R.drawable.qbu_ic_nas_1282;
                                            } else if (series == 16) {
                                                // "xu" is looked for in the narrowed number string,
                                                // for example "1682xu", not in the whole name.
                                                if (qbu_model_str.contains("xu")) {
                                                    image_id = R.drawable.qbu_ic_nas_4u;
                                                } else {
                                                    image_id = R.drawable.qbu_ic_nas_tvs1635;
                                                }
                                            }
                                        } else if ((remainder == 85) && (model_u == 1)) {
                                            if (series == 18) {
                                                image_id = R.drawable.qbu_ic_nas_3u;
                                            } else if (series == 30) {
                                                if (qbu_model_str.contains("a")) {
                                                    image_id = R.drawable.qbu_ic_nas_4u_ts_24;
                                                } else {
                                                    image_id = R.drawable.qbu_ic_nas_2479u;
                                                }
                                            }
                                        } else if ((remainder != 32 && remainder != 73)) {
                                            if (model_u == 1) {
                                                // Rack sizes come from series ranges. "ts-879u"
                                                // gives series 8, which maps to qbu_ic_nas_2u. A
                                                // number below 100, where series is 0, assigns
                                                // nothing.
                                                if ((series > 0) && (series <= 4)) {
                                                    image_id = R.drawable.qbu_ic_nas_1u;
                                                } else if ((series > 4) && (series <= 8)) {
                                                    image_id = R.drawable.qbu_ic_nas_2u;
                                                } else if ((series > 8) && (series <= 12)) {
                                                    image_id = R.drawable.qbu_ic_nas_3u;
                                                } else if ((series > 12) && (series <= 16)) {
                                                    image_id = R.drawable.qbu_ic_nas_4u;
                                                } else if (series > 16) {
                                                    image_id = R.drawable.qbu_ic_nas_4u_ts_24;
                                                }
                                            } else if (model_mini == 1) {
                                                if (series > 0) {
                                                    image_id = R.drawable.qbu_ic_nas_mini;
                                                }
                                            } else {
                                                // With the 53b flag only series 2, 4 and 6 have
                                                // icons. Any other positive series is set to unknown
                                                // explicitly, and that lets the fallback pass run.
                                                if (model_64b == 1) {
                                                    if (series == 2) {
                                                        image_id = R.drawable.qbu_ic_x53b_2;
                                                    } else if (series == 4) {
                                                        image_id = R.drawable.qbu_ic_x53b_4;
                                                    } else if (series == 6) {
                                                        image_id = R.drawable.qbu_ic_x53b_6;
                                                    } else if (series > 0) {
                                                        image_id = R.drawable.qbu_ic_nas_unknown;
                                                    }
                                                } else {
                                                    // Series 7 and 0 have no case, so for example
                                                    // "ts-731" stays unknown and goes on to the fallback
                                                    // pass.
                                                    if (series == 1) {
                                                        image_id = R.drawable.qbu_ic_nas_1;
                                                    } else if (series == 2) {
                                                        image_id = R.drawable.qbu_ic_nas_2;
                                                    } else if (series == 3) {
                                                        image_id = R.drawable.qbu_ic_nas_ts328;
                                                    } else if (series == 4) {
                                                        image_id = R.drawable.qbu_ic_nas_4;
                                                    } else if (series == 5) {
                                                        image_id = R.drawable.qbu_ic_nas_5;
                                                    } else if (series == 6) {
                                                        image_id = R.drawable.qbu_ic_nas_6;
                                                    } else if (series == 8) {
                                                        image_id = R.drawable.qbu_ic_nas_8;
                                                    } else if (series == 9) {
                                                        image_id = R.drawable.qbu_ic_nas_9;
                                                    } else if ((series >= 10) && (series <= 15)) {
                                                        image_id = R.drawable.qbu_ic_nas_10;
                                                    } else if (series >= 16) {
                                                        image_id = R.drawable.qbu_ic_nas_16;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Handles remainders 32 and 73. "ts-873u" gives series
                                            // 8 with the u flag and maps to qbu_ic_nas_2u, while
                                            // "ts-873" maps to tvs_73_8. Because series 9 is
                                            // caught first, the u-flag range test below in effect
                                            // covers 10 to 12.
                                            if (series == 4) {
                                                image_id = R.drawable.qbu_ic_nas_tvs_73_4;
                                            } else if (series == 6) {
                                                image_id = R.drawable.qbu_ic_nas_tvs_73_6;
                                            } else if (series == 8) {
                                                if (model_u == 1) {
                                                    image_id = R.drawable.qbu_ic_nas_2u;
                                                } else {
                                                    image_id = R.drawable.qbu_ic_nas_tvs_73_8;
                                                }
                                            } else if (series == 9) {
                                                image_id = R.drawable.ic_nas_9;
                                            } else if ((series > 8) && (series <= 12) && (model_u == 1)) {
                                                image_id = R.drawable.qbu_ic_nas_3u;
                                            } else if ((series > 12) && (model_u == 1)) {
                                                image_id = R.drawable.qbu_ic_nas_4u;
                                            }
                                        }
                                    } else if (model_str.startsWith("vs") || model_str.startsWith("tds")) {
                                        // These families use thousands instead of hundreds.
                                        // "vs-4116u" has the u flag and series 4116 / 1000 = 4,
                                        // which maps to qbu_ic_nas_1u.
                                        int qbu_int_model_str = Integer.parseInt(qbu_model_number);
                                        int series = qbu_int_model_str / 1000;
                                        if (model_u == 1) {
                                            if (series > 0 && series <= 4) {
                                                image_id = R.drawable.qbu_ic_nas_1u;
                                            } else if ((series > 4) && (series <= 8)) {
                                                image_id = R.drawable.qbu_ic_nas_2u;
                                            } else if ((series > 8) && (series <= 12)) {
                                                image_id = R.drawable.qbu_ic_nas_3u;
                                            } else if (series > 12) {
                                                image_id = R.drawable.qbu_ic_nas_4u;
                                            }
                                        } else if (model_mini == 1) {
                                            if (series > 0) {
                                                image_id = R.drawable.qbu_ic_nas_mini;
                                            }
                                        } else {
                                            if (series == 1) {
                                                image_id = R.drawable.qbu_ic_nas_1;
                                            } else if (series == 2) {
                                                image_id = R.drawable.qbu_ic_nas_2;
                                            } else if (series == 4) {
                                                image_id = R.drawable.qbu_ic_nas_4;
                                            } else if (series == 5) {
                                                image_id = R.drawable.qbu_ic_nas_5;
                                            } else if (series == 6) {
                                                image_id = R.drawable.qbu_ic_nas_6;
                                            } else if (series == 8) {
                                                image_id = R.drawable.qbu_ic_nas_8;
                                            } else if (series >= 10) {
                                                image_id = R.drawable.qbu_ic_nas_10;
                                            }
                                        }
                                    } else if (model_str.startsWith("tbs")) {
                                        image_id = R.drawable.qbu_ic_nas_6view;
                                    } else {
                                        // Families not listed above use the hundreds digit without
                                        // any letter flags. For "q800-4" the number is 4, series 0
                                        // assigns nothing, and the fallback pass later maps the
                                        // "q800" prefix to qbu_ic_nas_4.
                                        if (model_string.length > 1) {
                                            String qbu_nas_number = model_string[1];
                                            if (qbu_nas_number != null && qbu_nas_number.equals("") == false) {
                                                int qbu_int_model_str = Integer.parseInt(qbu_model_number);
                                                int series = qbu_int_model_str / 100;
                                                if (series == 1) {
                                                    image_id = R.drawable.qbu_ic_nas_1;
                                                } else if (series == 2) {
                                                    image_id = R.drawable.qbu_ic_nas_2;
                                                } else if (series == 4) {
                                                    image_id = R.drawable.qbu_ic_nas_4;
                                                } else if (series == 5) {
                                                    image_id = R.drawable.qbu_ic_nas_5;
                                                } else if (series == 6) {
                                                    image_id = R.drawable.qbu_ic_nas_6;
                                                } else if (series == 8) {
                                                    image_id = R.drawable.qbu_ic_nas_8;
                                                } else if (series >= 10) {
                                                    image_id = R.drawable.qbu_ic_nas_10;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached only when the split produced an empty array, that is, a name made
                    // only of hyphens.
                    image_id = R.drawable.qbu_ic_nas_unknown;
                }
            }
        }
        // Runs whenever the first pass ended on the unknown icon, whether from no match, an
        // explicit unknown assignment or an empty name. It re-splits the lower-cased name and
        // tests only the first segment's prefix.
        if (image_id == R.drawable.qbu_ic_nas_unknown && modelName != null) {
            String model_name = modelName.toLowerCase();
            String[] model_string = null;
            model_string = model_name.split("-");
            if (model_string != null && model_string.length > 0) {
                String model_str = model_string[0];
                // Prefix tests run in order and the first match wins. Names matching none of them
                // keep the unknown icon.
                if (model_str.startsWith("q600")) {
                    image_id = R.drawable.qbu_ic_nas_1;
                } else if (model_str.startsWith("q700") || model_str.startsWith("q703") || model_str.startsWith("qe705") || model_str.startsWith("qe707")) {
                    image_id = R.drawable.qbu_ic_nas_2;
                } else if (model_str.startsWith("q800") || model_str.startsWith("q802") || model_str.startsWith("qe805") || model_str.startsWith("q805") || model_str.startsWith("qe807")) {
                    image_id = R.drawable.qbu_ic_nas_4;
                } else if (model_str.startsWith("q902") || model_str.startsWith("q905")) {
                    image_id = R.drawable.qbu_ic_nas_6;
                } else if (model_str.startsWith("qr802")) {
                    image_id = R.drawable.qbu_ic_nas_4u;
                } else if (model_str.startsWith("qr1006")) {
                    image_id = R.drawable.qbu_ic_nas_2u;
                } else if (model_str.startsWith("qr802") || model_str.startsWith("qr806")) {
                    image_id = R.drawable.qbu_ic_nas_1u;
                }
            }
        }
        // The id is a compile-time R.drawable constant that the caller resolves into an image.
        return image_id;
    }
}
