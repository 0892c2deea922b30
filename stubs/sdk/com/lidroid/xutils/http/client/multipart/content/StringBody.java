// Stand-in for xUtils 2.x multipart StringBody (com.lidroid.xutils, not served by any registry): hands on to Apache httpmime.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {
    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        super(text, ContentType.create("text/plain", charset));
    }
}
