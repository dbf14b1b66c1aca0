/*
 * Reads a class list bundled as a classpath resource and collects every loadable class that
 * descends from one of three view or fragment base classes. It then lets callers strike off each
 * class that was used and writes the remainder to a private app file. Calls are meant to run in
 * order: prepareUsedClasses fills untestedClassNames and fixes untestedCount as the total,
 * removeTestedClass shrinks the set, and createSummary reports remaining versus total. All of this
 * state lives in the static instance that getInstance creates on first use.
 */
package de.talnolor.utils;

import android.content.Context;

import de.talnolor.data.MyCalendar;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Diese Klasse prüft, welche Fragmentklassen aus der classes.txt im UITest gar nicht
 * verwendet wurden.
 */
public class UntestedClassesCounter {

    /**
     * getInstance fills it on the first call and returns the same object afterwards.
     */
    public static UntestedClassesCounter instance;

    /**
     * Holds canonical names, so removeTestedClass only matches a class whose canonical name equals
     * the stored one.
     */
    public final HashSet<String> untestedClassNames = new HashSet<>();

    /**
     * The total found by prepareUsedClasses. removeTestedClass does not lower it, so it stays the
     * denominator of the summary.
     */
    public int untestedCount;

    /**
     * Holt eine Singleton-Instanz dieser Klasse.
     *
     * @return Singleton-Instanz dieser Klasse
     */
    public static UntestedClassesCounter getInstance() {
        if (instance == null) {
            instance = new UntestedClassesCounter();
        }
        return instance;
    }

    /**
     * Erzeugt eine Datei mit den ungetesteten Klassen. Die Datei wird in den Daten des
     * Anwendungsbündels abgespeichert.
     *
     * @param context Android-Kontext
     */
    public void createSummary(Context context) {
        // Nothing is written if preparation found no classes, for example when the class list
        // could not be read.
        if (untestedCount > 0) {
            FileOutputStream fileStream = null;
            try {
                // The name holds only the ISO date, so a second summary on the same day replaces
                // the earlier file.
                String fileName = "memory_leak_test_unused_" + new MyCalendar().toIsoDateString() + ".txt";
                fileStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                StringBuilder buffer = new StringBuilder();
                int count = untestedClassNames.size();
                // Example: 40 found and 3 never used gives the header "Ungeteste Fragment-Klassen:
                // 3 von 40", followed by the three names, each on its own CRLF-terminated line in
                // HashSet order.
                buffer.append("Ungeteste Fragment-Klassen: ")
                        .append(count)
                        .append(" von ")
                        .append(untestedCount)
                        .append("\r\n");
                for (String untestedClass : untestedClassNames) {
                    buffer.append(untestedClass).append("\r\n");
                }
                fileStream.write(buffer.toString().getBytes());
            } catch (Exception ex) {
                // ignorieren
            } finally {
                StreamUtils.closeStream(fileStream);
            }
        }

    }

    /**
     * Erstellt die interne Liste der ungetesteten Klassen.
     */
    public void prepareUsedClasses() {
        String[] superClassNames = new String[]{
                "de.talnolor.framework.TalnolorView",
                "androidx.fragment.app.Fragment",
                "android.app.Fragment"
        };
        LinkedList<Class<?>> superClasses = new LinkedList<>();
        Class<?> cl;
        // A base class that cannot be loaded is left out, so only the available ones take part in
        // the check.
        for (String superClassName : superClassNames) {
            try {
                cl = Class.forName(superClassName);
                superClasses.add(cl);
            } catch (Exception ex) {
                // ignorieren
            }
        }
        InputStreamReader isr = null;
        BufferedReader rd = null;
        InputStream inputStream = null;
        int pos1;
        int pos2;
        Class<?> actualClass;
        int superClassCount;
        Class<?> superClass;
        superClassCount = superClasses.size();
        try {
            inputStream = getClass().getClassLoader().getResourceAsStream("assets/allclasses/classes.txt");
            isr = new InputStreamReader(inputStream);
            rd = new BufferedReader(isr);
            String line;
            lines:
            while ((line = rd.readLine()) != null) {
                // 24 is the length of the marker including the leading 'L'. Example: "  Class
                // descriptor  : 'Lde/talnolor/Foo;'" gives "de.talnolor.Foo".
                pos1 = line.indexOf("  Class descriptor  : 'L");
                pos2 = line.lastIndexOf(";'");
                // Lines without both markers are skipped.
                if (pos1 >= 0 && pos2 >= 0) {
                    String className = line.substring(pos1 + 24, pos2).replace("/", ".");
                    try {
                        // Class.forName also initializes the class. Names that fail to load or
                        // link are skipped by the catch below.
                        Class<?> initClass = Class.forName(className);
                        for (int i = 0; i < superClassCount; i++) {
                            superClass = superClasses.get(i);
                            actualClass = initClass;
                            // Walks up the superclass chain and matches when some ancestor's
                            // direct superclass is the base class, meaning the class is a proper
                            // subclass of it. The base class itself is not added.
                            while (actualClass != null) {
                                if (superClass != null && superClass.equals(actualClass.getSuperclass())) {
                                    untestedClassNames.add(initClass.getCanonicalName());
                                    // Jumps to the next line, so a class matching several base
                                    // classes is added once and not checked further.
                                    continue lines;
                                }
                                actualClass = actualClass.getSuperclass();
                            }
                        }
                    } catch (Exception | LinkageError ex) {
                        // ignorieren
                    }
                }
            }
        } catch (Exception ex) {
            // ignorieren
        } finally {
            // Closed from the outermost wrapper inward. Any failure while opening or reading ends
            // the scan early, keeping the names collected so far.
            StreamUtils.closeStream(rd);
            StreamUtils.closeStream(isr);
            StreamUtils.closeStream(inputStream);
        }
        // Taken after the scan, so it counts all candidate classes before any are removed.
        untestedCount = untestedClassNames.size();
    }

    /**
     * Entfernt die übergebene Klasse von der Liste der ungetesteten Klassen.
     *
     * @param clazz Klasse, die entfernt werden soll
     */
    public synchronized void removeTestedClass(Class<?> clazz) {
        // Removing a name that is not in the set, or removing the same one twice, has no effect.
        untestedClassNames.remove(clazz.getCanonicalName());
    }
}
