/*
 * Immutable pair of library name and version, both required. Because the constructor rejects null
 * for either, equals and hashCode use the fields without null checks. equals accepts any
 * AbstractLibraryVersion with the same two values.
 */
package talnolor;

public final class LibraryVersion extends AbstractLibraryVersion {
   public final String libraryName;
   public final String version;

   @Override
   public String getLibraryName() {
      return this.libraryName;
   }

   @Override
   public String getVersion() {
      return this.version;
   }

   @Override
   public String toString() {
      return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof AbstractLibraryVersion) {
         AbstractLibraryVersion that = (AbstractLibraryVersion)o;
         return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Multiplies by 1000003, XORs in the name hash, then repeats the multiply and XOR with the
      // version hash.
      int h = 1;
      h *= 1000003;
      h ^= this.libraryName.hashCode();
      h *= 1000003;
      h ^= this.version.hashCode();
      return h;
   }

   /**
    * libraryName is checked first, so when both arguments are null the exception names
    * libraryName.
    */
   public LibraryVersion(String libraryName, String version) {
      if (libraryName == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         this.libraryName = libraryName;
         if (version == null) {
            throw new NullPointerException("Null version");
         } else {
            this.version = version;
         }
      }
   }
}
