/*
 * Picks a drawable resource ID for a device image from a model name, falling back to an alias name
 * when the model gives only the unknown image. getDrawableResId calls getImageIdFromModelName once
 * or twice. That method lowercases the name and first tests fixed prefixes and exact names in a
 * set order. It then splits on "-" and classifies by the text before the first hyphen and the
 * digits in the second segment. Names still unmatched go to getDefaultId for the q-prefixed names.
 * All methods are static and keep no state.
 */
package com.zalrorel.discovery.others;

import android.text.TextUtils;

import com.zalrorel.discovery.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QBW_ServerDisplayHelper {

    /**
     * Returns qbu_ic_nas_unknown for anything it cannot classify. The first test that matches
     * wins, so moving a check changes results: "ts-251c" gets its own image before the generic
     * "ts" digit logic could see it.
     */
    private static int getImageIdFromModelName(String sModel) {
        int result_id = R.drawable.qbu_ic_nas_unknown;
        // A null, empty or whitespace-only name stops here with the unknown image.
        if (sModel == null || TextUtils.isEmpty(sModel.trim())) {
            return result_id;
        } else {
            // Every later test compares against lowercase literals, so matching is
            // case-insensitive.
            String _model = sModel.toLowerCase();

            //ipc
            if (_model.startsWith("ipc-hsw") || _model.startsWith("tank")) {
                return R.drawable.qbu_ic_iei_default;
            }

            if (_model.startsWith("tgb") || _model.startsWith("qgenie")) {
                result_id = R.drawable.qbu_ic_qgenie;
            }

            // The unknown image doubles as a "no match yet" sentinel, so a return here means a
            // prefix above matched.
            if (result_id != R.drawable.qbu_ic_nas_unknown) {
                return result_id;
            }

            if (_model.startsWith("qb")) {
                result_id = R.drawable.qbu_ic_qboat;
            } else if (_model.startsWith("vqts")) {
                result_id = R.drawable.ic_nas_0b_t6;
            } else if (_model.startsWith("vqts")) {
                result_id = R.drawable.qbu_ic_nas_0b_t6;
            }

            if (result_id != R.drawable.qbu_ic_nas_unknown) {
                return result_id;
            }

            // isESNAS tests for an "es" prefix, so any such name gets the 4u image before the
            // "ts-" specific checks.
            if (isESNAS(_model)) {
                return R.drawable.qbu_ic_nas_4u;
            }

            if (_model.startsWith("ts-251c") || _model.startsWith("ts-212p")) {
                return R.drawable.qbu_ic_nas_2_212p;
            }

            if (_model.startsWith("ts-251b")) {
                return R.drawable.qbu_ic_x53b_2;
            }

            if (_model.startsWith("ts-112p")) {
                return R.drawable.qbu_ic_nas_1_112p;
            }

            // The regex accepts "ts-128" alone or followed by a non-digit, so "ts-128a" matches
            // but "ts-1280" does not, which a plain startsWith would also catch.
            if (_model.matches("ts-128(\\D.*)?")) {
                return R.drawable.qbu_ic_tas_1;
            }

            if (_model.startsWith("ts-228")) {
                return R.drawable.qbu_ic_tas_2;
            }

            if (_model.startsWith("ts-551")) {
                return R.drawable.ic_nas_5b_t2;
            }

            if (_model.startsWith("qtscloud")) {
                return R.drawable.ic_nas_0b_t13;
            }

            // "d1", "d4" and "s2" must match exactly, while any name beginning "d2" matches.
            if (_model.equals("d1")) {
                return R.drawable.qbu_ic_tas_1;
            }

            if (_model.startsWith("d2")) {
                return R.drawable.qbu_ic_nas_2;
            }

            if (_model.equals("d4")) {
                return R.drawable.qbu_ic_nas_4;
            }

            if (_model.equals("s2")) {
                return R.drawable.qbu_ic_nas_hs;
            }

            if (_model.startsWith("tes-30a85u")) {
                return R.drawable.qbu_ic_nas_4u_ts_24;
            }

            if (_model.equals("ts-230")) {
                return R.drawable.qbu_ic_nas_2b_t6;
            }

            if (_model.equals("ts-251d")) {
                return R.drawable.qbu_ic_x53b_2;
            }

            // Set from the split below, and passed to getDefaultId so it need not split again.
            String _prefix = "";

            // Example: "ts-453bmini" splits into ["ts", "453bmini"]. An all-hyphen name such as
            // "---" yields an empty array, because split drops trailing empty strings, and returns
            // the unknown image.
            String[] _replaced = _model.split("-");
            if (_replaced == null || _replaced.length <= 0) {
                return result_id;
            } else {
                _prefix = _replaced[0];

                //is-model
                if (_prefix.startsWith("is")) {
                    return R.drawable.qbu_ic_nas_is;
                }

                //hs-model
                if (_prefix.startsWith("hs")) {
                    return R.drawable.qbu_ic_nas_hs;
                }


                // Unlike the neighbouring checks, this one tests the whole name rather than the
                // prefix.
                if (_model.startsWith("qgd")) {
                    return R.drawable.qbu_ic_nas_0b_t7;
                }

                //tas
                if (_prefix.startsWith("tas")) {
                    if (_replaced.length > 1) {
                        if (_replaced[1] == null || _replaced[1].toString().equals("")) {
                            return result_id;
                        }

                        // Safe because the check above rules out an empty segment.
                        String _model_tas = _replaced[1].substring(0, 1);

                        //delete non number value
                        _model_tas = Pattern.compile("[^0-9]").matcher(_model_tas).replaceAll("").trim();

                        if (_model_tas == null || _model_tas.isEmpty() || !isNumeric(_model_tas)) {
                            return R.drawable.qbu_ic_nas_unknown;
                        } else {
                            int _total = Integer.parseInt(_model_tas);
                            if (_total == 2) {
                                return R.drawable.qbu_ic_tas_2;
                            } else {
                                return R.drawable.qbu_ic_tas_1;
                            }
                        }
                    }
                } else {
                    // A name with no hyphen, such as "q600", has no digits to read, so the
                    // q-prefix fallback decides.
                    if (_replaced.length <= 1) {
                        return getDefaultId(_model, result_id, _prefix);
                    }

                    // An empty second segment comes from a doubled hyphen, e.g. "ts--x" splits
                    // into ["ts", "", "x"].
                    if (_replaced[1] == null || _replaced[1].toString().equals("")) {
                        return getDefaultId(_model, result_id, _prefix);
                    }

                    // At most one flag is set, in this precedence: "tu" over plain "u", then
                    // "mini", "s", "53b", "br". Any "u" anywhere in the segment counts, so "xu"
                    // also sets isOnePanet.
                    boolean isOnePanet = false;     //u
                    boolean isTU = false;           //tu
                    boolean isTwoPanet = false;     //br
                    boolean isMini = false;         //mini
                    boolean isS = false;            //s
                    boolean isX53B = false;


                    //1u, 2u, 3u 4u
                    String _u_type = _replaced[1];
                    if (_u_type.contains("u")) {
                        if (_u_type.contains("tu")) {
                            isTU = true;
                        } else {
                            isOnePanet = true;
                        }
                    } else if (_u_type.contains("mini")) {
                        isMini = true;
                    } else if (_u_type.contains("s")) {
                        isS = true;
                    } else if (_u_type.contains("53b")) {
                        isX53B = true;
                    } else if (_u_type.contains("br")) {
                        isTwoPanet = true;
                    }

                    String _model_major = "";

                    // Captures the first run of digits: "453bmini" gives "453" and "x53b" gives
                    // "53". With no digit the match fails and the whole segment is kept, which
                    // then fails isNumeric.
                    Pattern pattern = Pattern.compile("[^0-9]*([0-9]+).*");
                    Matcher matcher = pattern.matcher(_u_type);
                    boolean ret = matcher.matches();
                    if (ret) {
                        _model_major = matcher.group(1).trim();
                    } else {
                        _model_major = _u_type.trim();
                    }

                    // Only a digit string passes, but a run too long for an int still makes the
                    // parseInt calls below throw NumberFormatException, which is not caught here.
                    if (_model_major == null || _model_major.isEmpty() || !isNumeric(_model_major)) {
                        return getDefaultId(_model, R.drawable.qbu_ic_nas_unknown, _prefix);
                    } else {
                        // The number is read as hundreds and last two digits: 1282 gives 12 and
                        // 82, and 453 gives 4 and 53. The last two digits choose a series branch,
                        // and the hundreds pick the image inside it. A branch with no matching
                        // case falls through to the final getDefaultId with the unknown image.
                        if (_prefix.startsWith("ts") || _prefix.startsWith("gs") || _prefix.startsWith("cs")
                                || _prefix.startsWith("ss") || _prefix.startsWith("tvs") || _prefix.startsWith("tes")) {
                            int ts_mode = Integer.parseInt(_model_major);
                            int ts_mode_first_two = ts_mode / 100;
                            int ts_mode_last_two = ts_mode % 100;

                            // Flags come before the hundreds: "tvs-882br" has major 882, last two
                            // 82, no "u" or "s", and isTwoPanet, so it gets tvs_882br.
                            if (ts_mode_last_two == 82) {
                                if (isTU) {
                                    return R.drawable.qbu_ic_nas_1580mu;
                                } else if (isS) {
                                    return R.drawable.qbu_ic_nas_tvs_882st2;
                                } else if (isTwoPanet) {
                                    return R.drawable.qbu_ic_nas_tvs_882br;
                                } else {
                                    if (ts_mode_first_two == 6) {
                                        return R.drawable.qbu_ic_nas_682;
                                    } else if (ts_mode_first_two == 8) {
                                        // Within the 8xx82 case, a second segment containing "xu"
                                        // selects the 2u image over the 882 one.
                                        if (_u_type.contains("xu")) {
                                            return R.drawable.qbu_ic_nas_2u;
                                        } else {
                                            return R.drawable.qbu_ic_nas_882;
                                        }
                                    } else if (ts_mode_first_two == 12) {
                                        return R.drawable.qbu_ic_nas_1282;
                                    }
                                }
                            } else if (ts_mode_last_two == 77) {
                                if (ts_mode_first_two == 6) {
                                    return R.drawable.qbu_ic_nas_682;
                                } else if (ts_mode_first_two == 8) {
                                    return R.drawable.qbu_ic_nas_882;
                                } else if (ts_mode_first_two == 9) {
                                    if (_u_type.contains("xu")) {
                                        return R.drawable.qbu_ic_nas_1u;
                                    }
                                } else if (ts_mode_first_two == 12) {
                                    if (_u_type.contains("xu")) {
                                        return R.drawable.qbu_ic_nas_3u;
                                    } else {
                                        return R.drawable.qbu_ic_nas_1282;
                                    }
                                } else if (ts_mode_first_two == 16) {
                                    if (_u_type.contains("xu")) {
                                        return R.drawable.qbu_ic_nas_4u;
                                    } else {
                                        return R.drawable.qbu_ic_nas_tvs1635;
                                    }
                                }
                            } else if (ts_mode_last_two == 85 && isOnePanet) {
                                if (ts_mode_first_two == 18) {
                                    return R.drawable.qbu_ic_nas_3u;
                                } else if (ts_mode_first_two == 30) {
                                    return R.drawable.qbu_ic_nas_2479u;
                                }
                            } else if (ts_mode_last_two == 32 || ts_mode_last_two == 73) {
                                if (ts_mode_first_two == 3) {
                                    return R.drawable.qbu_ic_nas_ts328;
                                } else if (ts_mode_first_two == 4) {
                                    return R.drawable.qbu_ic_nas_tvs_73_4;
                                } else if (ts_mode_first_two == 6) {
                                    return R.drawable.qbu_ic_nas_tvs_73_6;
                                } else if (ts_mode_first_two == 8) {
                                    if (isOnePanet) {
                                        return R.drawable.qbu_ic_nas_2u;
                                    } else {
                                        return R.drawable.qbu_ic_nas_tvs_73_8;
                                    }
                                } else if (ts_mode_first_two == 9) {
                                    return R.drawable.qbu_ic_nas_9;
                                } else if (ts_mode_first_two == 12 && isOnePanet) {
                                    return R.drawable.qbu_ic_nas_3u;
                                }
                            } else if (ts_mode_last_two == 88) {
                                if (ts_mode_first_two == 28)
                                    return R.drawable.qbu_ic_nas_28b_t1;
                            } else if (isOnePanet) {
                                //1u ~ 4u
                                if (ts_mode_first_two > 0 && ts_mode_first_two <= 4) {
                                    return R.drawable.qbu_ic_nas_1u;
                                } else if (ts_mode_first_two > 4 && ts_mode_first_two <= 8) {
                                    return R.drawable.qbu_ic_nas_2u;
                                } else if (ts_mode_first_two > 8 && ts_mode_first_two <= 12) {
                                    return R.drawable.qbu_ic_nas_3u;
                                } else if (ts_mode_first_two > 12 && ts_mode_first_two <= 16) {
                                    return R.drawable.qbu_ic_nas_4u;
                                } else if (ts_mode_first_two > 16) {
                                    return R.drawable.qbu_ic_nas_4u_ts_24;
                                }
                            } else if (isMini) {
                                if (ts_mode_first_two > 0) {
                                    return R.drawable.qbu_ic_nas_mini;
                                }
                            } else if (isX53B) {
                                if (ts_mode_first_two == 2) {
                                    return R.drawable.qbu_ic_x53b_2;
                                } else if (ts_mode_first_two == 4) {
                                    return R.drawable.qbu_ic_x53b_4;
                                } else if (ts_mode_first_two == 6) {
                                    return R.drawable.qbu_ic_x53b_6;
                                } else if (ts_mode_first_two > 0) {    // Default for X53B (ts-x53b)
                                    return R.drawable.qbu_ic_nas_unknown;
                                }
                            } else {
                                //1bay
                                if (ts_mode_first_two == 1) {
                                    return R.drawable.qbu_ic_nas_1;
                                }//2bay
                                else if (ts_mode_first_two == 2) {
                                    return R.drawable.qbu_ic_nas_2;
                                }//3bay
                                else if (ts_mode_first_two == 3) {
                                    return R.drawable.qbu_ic_nas_ts328;
                                }//4bay
                                else if (ts_mode_first_two == 4) {
                                    return R.drawable.qbu_ic_nas_4;
                                }//5bay
                                else if (ts_mode_first_two == 5) {
                                    return R.drawable.qbu_ic_nas_5;
                                }//6bay
                                else if (ts_mode_first_two == 6) {
                                    return R.drawable.qbu_ic_nas_6;
                                }//8bay
                                else if (ts_mode_first_two == 8) {
                                    return R.drawable.qbu_ic_nas_8;
                                }//9bay
                                else if (ts_mode_first_two == 9) {
                                    return R.drawable.qbu_ic_nas_9;
                                } else if (ts_mode_first_two >= 10 && ts_mode_first_two <= 15) {
                                    return R.drawable.qbu_ic_nas_10;
                                } else if (ts_mode_first_two >= 16) {
                                    return R.drawable.qbu_ic_nas_16;
                                }

                            }
                        } else if (_prefix.startsWith("vs") || _prefix.startsWith("tds")) {// vs model
                            int vs_model = Integer.parseInt(_model_major) / 1000;

                            if (isOnePanet) {
                                if (vs_model > 0 && vs_model <= 4) {
                                    return R.drawable.qbu_ic_nas_1u;
                                } else if (vs_model > 4 && vs_model <= 8) {
                                    return R.drawable.qbu_ic_nas_2u;
                                } else if (vs_model > 8 && vs_model <= 12) {
                                    return R.drawable.qbu_ic_nas_3u;
                                } else if (vs_model > 12) {
                                    return R.drawable.qbu_ic_nas_4u;
                                }
                            } else if (isMini) {
                                if (vs_model > 0) {
                                    return R.drawable.qbu_ic_nas_mini;
                                }
                            } else {
                                if (vs_model == 1) {
                                    return R.drawable.qbu_ic_nas_1;
                                } else if (vs_model == 2) {
                                    return R.drawable.qbu_ic_nas_2;
                                } else if (vs_model == 4) {
                                    return R.drawable.qbu_ic_nas_4;
                                } else if (vs_model == 5) {
                                    return R.drawable.qbu_ic_nas_5;
                                } else if (vs_model == 6) {
                                    return R.drawable.qbu_ic_nas_6;
                                } else if (vs_model == 8) {
                                    return R.drawable.qbu_ic_nas_8;
                                } else if (vs_model >= 10) {
                                    return R.drawable.qbu_ic_nas_10;
                                }

                            }
                        } else if (_prefix.startsWith("tbs")) { //tbs-model
                            if (_u_type.contains("dx")) {
                                return R.drawable.qbu_ic_nas_tbs453a;
                            } else {
                                return R.drawable.qbu_ic_nas_6view;
                            }
                        } else {
                            if (_replaced.length <= 1) {
                                return result_id;
                            }

                            if (_replaced[1] == null || _replaced[1].toString().equals("")) {
                                return result_id;
                            }

                            // Example: a second segment "251" gives 2 and the nas_2 image, while
                            // "731" gives 7 and falls through.
                            int vs_version = Integer.parseInt(_model_major) / 100;

                            //1bay
                            if (vs_version == 1) {
                                return R.drawable.qbu_ic_nas_1;
                            }//2bay
                            else if (vs_version == 2) {
                                return R.drawable.qbu_ic_nas_2;
                            }//4bay
                            else if (vs_version == 4) {
                                return R.drawable.qbu_ic_nas_4;
                            }//5bay
                            else if (vs_version == 5) {
                                return R.drawable.qbu_ic_nas_5;
                            }//6bay
                            else if (vs_version == 6) {
                                return R.drawable.qbu_ic_nas_6;
                            }//8bay
                            else if (vs_version == 8) {
                                return R.drawable.qbu_ic_nas_8;
                            } else if (vs_version >= 10) {
                                return R.drawable.qbu_ic_nas_10;
                            }
                        }

                    }

                }

            }

            // Every path that did not return reaches here with result_id still the unknown image,
            // so the q-prefix checks always run.
            result_id = getDefaultId(_model, result_id, _prefix);

        }

        return result_id;
    }

    // Fallback for models still unresolved: matches the prefix against the q-series names
    private static int getDefaultId(String _model, int result_id, String _prefix) {
        // Acts only on the unknown image. Any other ID passes through unchanged.
        if (result_id == R.drawable.qbu_ic_nas_unknown) {
            // An empty prefix is rebuilt from the text before the model's first hyphen, so callers
            // may pass "".
            if (TextUtils.isEmpty(_prefix)) {
                String[] _replaced = _model.split("-");
                if (_replaced == null || _replaced.length <= 0) {
                    return result_id;
                } else {
                    _prefix = _replaced[0];
                }
            }

            // These are prefix tests, so "q600" also matches "q6001". The listed prefixes do not
            // start with one another, so their order does not change the result.
            if (_prefix.startsWith("q600")) {
                return R.drawable.qbu_ic_nas_1;
            }
            if (_prefix.startsWith("q700")) {
                return R.drawable.qbu_ic_nas_2_212p;
            }
            if (_prefix.startsWith("q703")) {
                return R.drawable.qbu_ic_nas_2;
            }
            if (_prefix.startsWith("q800")) {
                return R.drawable.qbu_ic_nas_4;
            }

            if (_prefix.startsWith("q802")) {
                return R.drawable.qbu_ic_nas_4;
            }
            if (_prefix.startsWith("q805")) {
                return R.drawable.qbu_ic_nas_4;
            }
            if (_prefix.startsWith("q902")) {
                return R.drawable.qbu_ic_nas_6;
            }
            if (_prefix.startsWith("qe805")) {
                return R.drawable.qbu_ic_nas_4;
            }
            if (_prefix.startsWith("qr802")) {
                return R.drawable.qbu_ic_nas_4u;
            }
        }
        return result_id;
    }

    /**
     * Accepts an optional sign and an optional decimal part but needs at least one digit: "12" and
     * "1.5" pass, "" and "." fail.
     */
    private static boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * Lowercases again, so it also works on names that were not lowercased first.
     */
    private static boolean isESNAS(String _model) {
        return _model.toLowerCase().startsWith("es");
    }

    /**
     * The alias is consulted only when the model gives the unknown image. A null or blank alias
     * then leaves it unknown, and an unmatched alias keeps it unknown.
     */
    public static int getDrawableResId(String _model, String _alias) {

        int resId = getImageIdFromModelName(_model);

        if (resId == R.drawable.qbu_ic_nas_unknown) {
            resId = getImageIdFromModelName(_alias);
        }
        return resId;
    }
}
