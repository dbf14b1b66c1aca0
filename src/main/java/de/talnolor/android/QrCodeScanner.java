/*
 * Holds the intent action and extra keys used to open the QR scanner and read its result, plus the
 * scanner modes.
 */
package de.talnolor.android;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class QrCodeScanner {
   public static final int $stable = 0;
   public static final String ACTION_OPEN_SCANNER = "de.talnolor.actions.QRCODE";
   public static final String EXTRA_ERROR_MESSAGE = "de.talnolor.extras.ERROR_MESSAGE";
   public static final String EXTRA_HINT_TEXT = "de.talnolor.extras.HINT_TEXT";
   public static final QrCodeScanner INSTANCE = new QrCodeScanner();
   public static final String EXTRA_MODE = "de.talnolor.extras.QR_SCANNER_MODE";
   public static final String EXTRA_PATTERN = "de.talnolor.extras.PATTERN";
   public static final String EXTRA_RESULT = "de.talnolor.extras.QR_CODE";

   public static enum Mode {
      SIMPLE,
      X_MODE;

      /**
       * Filled once from values() when the enum loads, so getEntries() returns the same list,
       * SIMPLE then X_MODE, on every call.
       */
      private static final EnumEntries<Mode> $ENTRIES = EnumEntriesKt.enumEntries(values());

      public static EnumEntries<Mode> getEntries() {
         return $ENTRIES;
      }
   }
}
