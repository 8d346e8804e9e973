/*
 * Stand-in for androidx.preference.fix.PreferenceFragmentCompat, the preference-fix library's
 * fragment (no registry serves it). It hands everything on to androidx.preference, whose
 * PreferenceFragmentCompat has every member the callers use.
 */
package androidx.preference.fix;

public abstract class PreferenceFragmentCompat extends androidx.preference.PreferenceFragmentCompat {
}
