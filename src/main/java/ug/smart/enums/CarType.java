/*
 * Maps grid positions to car_type strings by the order of the constants, so reordering them
 * changes the string of every position.
 */
package ug.smart.enums;

/**
 * The licence classes of the home screen's grid, in its order; the screens get the car_type
 * string.
 */
public enum CarType {
    CAR("car"),
    BUS("bus"),
    TRUCK("truck"),
    MOTO("moto");

    private final String attribute;

    CarType(String attribute) {
        this.attribute = attribute;
    }

    /**
     * The car_type string of a grid position; an unknown position gives "car".
     */
    public static String attributeAt(int position) {
        CarType[] types = values();
        // Example: 2 gives "truck"; -1 or 4 falls back to CAR, which gives "car".
        return (position >= 0 && position < types.length ? types[position] : CAR).attribute;
    }
}
