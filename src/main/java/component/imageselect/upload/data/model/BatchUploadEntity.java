/*
 * Batch upload response whose payload type is itself, so the envelope's data holds the inner
 * entity that carries the image list.
 */
package component.imageselect.upload.data.model;

import java.util.List;

public class BatchUploadEntity extends BaseModel<BatchUploadEntity>{
    private List<UploadEntity> img_list;

    public List<UploadEntity> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<UploadEntity> img_list) {
        this.img_list = img_list;
    }
}
