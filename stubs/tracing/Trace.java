// Stand-in for the tracing library's Trace: hands each call on to android.os.Trace.
package tracing;

public final class Trace {

    public static boolean isEnabled() {
        return android.os.Trace.isEnabled();
    }

    public static void beginSection(String sectionName) {
        android.os.Trace.beginSection(sectionName);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
