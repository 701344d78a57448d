package app.proto.messages;

/**
 * Numbers of the status code enum held by {@link Messages.StatusReport#code}: 0 unspecified,
 * 1 ok, 2 failed.
 */
public final class EnumValues {

    private EnumValues() {
    }

    /**
     * Returns the number when it names a value of the enum.
     *
     * @throws IllegalArgumentException for any other number
     */
    public static int fromNumber(int number) {
        switch (number) {
            case 0:
            case 1:
            case 2:
                return number;
            default:
                throw new IllegalArgumentException(number + " is not a valid status code");
        }
    }
}
