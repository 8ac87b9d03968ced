package com.brameria.smartaircondition;

/*此类是自动生成，打正式包之前，请检查，确保DEBUG为false*/
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
