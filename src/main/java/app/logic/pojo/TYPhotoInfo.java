package app.logic.pojo;

/**
 * An uploaded photo (parameter of TYPhotoUploadListener).
 */
public class TYPhotoInfo {
}
