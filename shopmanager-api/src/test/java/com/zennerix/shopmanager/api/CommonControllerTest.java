/*
 * Tests the image upload endpoint end to end. A multipart post stores the file under the
 * configured upload folder, answers its public url, and the file is then fetched back through the
 * /upload path. It also covers the two cases where the endpoint answers without a url: a CORS
 * preflight and a post that is not multipart. upload.path and upload.base-url come from the same
 * properties the application reads.
 */
package com.zennerix.shopmanager.api;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;

public class CommonControllerTest extends ApiTestSupport {

    @Value("${upload.path}")
    private String uploadPath;
    @Value("${upload.base-url}")
    private String baseUrl;

    @Test
    public void uploadStoresTheImageUnderANewNameAndServesItsUrl() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The returned url must start with the base url plus /certificate/, the folder this
        // endpoint stores into, followed by the newly generated file name.
        String body = mockMvc.perform(fileUpload("/common/uploadImg")
                .file(new MockMultipartFile("file", "photo.png", "image/png", image)))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.returnValue", startsWith(baseUrl + "/certificate/")))
                .andReturn().getResponse().getContentAsString();
        String url = JSON.parseObject(body).getString("returnValue");
        // The stored file name is the last path segment, e.g. a url ending in
        // /certificate/ab12.png gives ab12.png.
        String name = url.substring(url.lastIndexOf('/') + 1);

        // The file on disk under upload.path/certificate must equal the uploaded bytes exactly.
        assertArrayEquals(image, Files.readAllBytes(new File(new File(uploadPath, "certificate"), name).toPath()));
        // Asking for the same name under /upload/certificate must serve back the same bytes.
        mockMvc.perform(get("/upload/certificate/" + name)).andExpect(content().bytes(image));
    }

    @Test
    public void preflightAndAPostWithoutFileAnswerAnEmptySuccess() throws Exception {
        // The preflight gets both Access-Control-Allow headers and an empty success envelope; a
        // plain post without a file also gets code 200 and no returnValue.
        mockMvc.perform(options("/common/uploadImg"))
                .andExpect(header().string("Access-Control-Allow-Origin", "*"))
                .andExpect(header().string("Access-Control-Allow-Methods", "POST, OPTIONS"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.returnValue").doesNotExist());
        mockMvc.perform(post("/common/uploadImg"))
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.returnValue").doesNotExist());
    }
}
