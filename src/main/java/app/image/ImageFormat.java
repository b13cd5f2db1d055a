/*
 * Lists the four image encodings a caller can choose from.
 */
package app.image;

public enum ImageFormat  {
    JPG,
    GIF,
    PNG,
    BMP;
}
