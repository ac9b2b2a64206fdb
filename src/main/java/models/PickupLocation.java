/*
 * Plain data holder for one pickup location: four string fields (id, handle, name, address), each
 * read and written only through its own getter and setter with no checks, so any of them can stay
 * null.
 */
package models;

/**
 * A local pick-up location of the shop.
 */
public class PickupLocation {
    private String id;
    private String handle;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
