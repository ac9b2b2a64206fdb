/*
 * Name-and-version pair that implements LibraryVersion with value equality.
 */
package libversion;

import javax.annotation.Nonnull;

public final class LibraryVersionValue extends LibraryVersion {

    public final String libraryName;

    public final String version;

    /**
     * A null name is rejected before a null version is checked, so when both are null the message
     * names libraryName.
     */
    public LibraryVersionValue(String libraryName, String version) {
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

    @Override
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    /**
     * Compares against any LibraryVersion through its getters, so it can equal an instance of
     * another subclass with the same name and version.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LibraryVersion) {
            LibraryVersion other = (LibraryVersion)o;
            return this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this computes ((nameHash ^ 1000003) * 1000003)
        // ^ versionHash, with int overflow wrapping. Equal pairs always give equal hashes.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
