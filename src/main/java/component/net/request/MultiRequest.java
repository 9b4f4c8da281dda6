package component.net.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart form POST; null param values are sent as empty strings.
 */
public class MultiRequest extends BaseRequest<MultiRequest> {

    private List<Mapper<String,String,String>> files;

    @Override
    protected void buildRequest() {
        if(url == null){
            throw new RuntimeException("请求路径不能为空");
        }
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        //参数
        if(params != null){
            for (Map.Entry<String , String> entry : params.entrySet()){
                if(entry.getValue() == null){
                    multipartBuilder.addFormDataPart(entry.getKey(),"");
                }else{
                    multipartBuilder.addFormDataPart(entry.getKey(),entry.getValue());
                }
            }
        }

        //文件
        if(files != null){
            for(Mapper<String,String,String> mapper : files){
                String key = mapper.key ;
                String mediaType = mapper.mediaType;
                String path = mapper.path;
                File file = new File(path);
                // Every file must exist and be a regular file, or building throws and nothing is
                // sent.
                if(!file.exists()){
                    throw new RuntimeException("文件路径错误" );
                }
                if(!file.isFile()){
                    throw new RuntimeException("必须为具体文件" );
                }
                // The part file name is the file's own name, not the path.
                multipartBuilder.addFormDataPart(key,file.getName(), RequestBody.create(MediaType.parse(mediaType),file));
            }
        }
        //组装body
        builder.url(url).post(multipartBuilder.build());
    }

    @Override
    public MultiRequest addFile(Mapper<String, String, String> map) {
        if(files == null){
            files = new ArrayList<>();
        }
        files.add(map);
        return this;
    }

    /**
     * A null list throws on addAll.
     */
    @Override
    public MultiRequest addFiles(List<Mapper<String, String, String>> list) {
        if(files == null){
            files = new ArrayList<>();
        }
        files.addAll(list);
        return this;
    }

}
