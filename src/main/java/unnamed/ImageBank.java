package unnamed;

/**
 * The type of MainMidlet's three image fields, which nothing fills or reads.
 */
public class ImageBank {
}
