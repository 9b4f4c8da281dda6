/*
 * Reports finished uploads, either as one image URL or as a list of upload entities.
 */
package component.imageselect.upload.callback;

import component.imageselect.uploadnew.model.UploadNewEntity;

import java.io.Serializable;
import java.util.List;

public interface UploadCallback extends Serializable {
    void uploadSuccess(String imgUrl);

    void uploadNewSuccess(List<UploadNewEntity> response);
}
