// Stand-in for xUtils 2.x multipart FileBody (com.lidroid.xutils, not served by any registry): hands on to Apache httpmime.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

import org.apache.http.entity.ContentType;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {
    public FileBody(File file, String mimeType) {
        super(file, ContentType.create(mimeType));
    }
}
