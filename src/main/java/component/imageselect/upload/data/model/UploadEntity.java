package component.imageselect.upload.data.model;

import java.io.Serializable;

/**
 * One item of img_list in the batch upload response; no caller reads its fields.
 */
public class UploadEntity implements Serializable {
}
