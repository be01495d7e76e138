/*
 * Uploads one image file to the wallpaper server as an image of the named project. It sends the
 * file's bytes unchanged as the full image, plus a scaled-down copy drawn from them and encoded as
 * a JPEG preview, in one RImages_Admin_Add request. The answer is printed: a confirmation, or the
 * refusal's error code.
 */
import com.valtatia.wallpaperappapi.main.API;
import com.valtatia.wallpaperappapi.requests.RImages_Admin_Add;
import com.valtatia.ztools.classes.json.ZJson;
import com.valtatia.ztoolsfrontend.accounts.ZApiTokenProvider;
import com.valtatia.ztoolsfrontend.main.ZApiException;
import com.valtatia.ztoolsfrontend.main.ZApiRequestListener;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;

/** Adds one wallpaper to a project: AddImage <image file> <project name>. */
public class AddImage {
    public static void main(String[] args) throws Exception {
        byte[] image = Files.readAllBytes(new File(args[0]).toPath());
        // The preview is the full image shrunk by 3.84, as the app's crop expects.
        BufferedImage full = ImageIO.read(new File(args[0]));
        // The int casts truncate, so a 3840 x 2160 image gives a 1000 x 562 preview (2160 / 3.84 =
        // 562.5).
        BufferedImage preview = new BufferedImage((int) (full.getWidth() / 3.84), (int) (full.getHeight() / 3.84), BufferedImage.TYPE_INT_RGB);
        preview.createGraphics().drawImage(full, 0, 0, preview.getWidth(), preview.getHeight(), null);
        ByteArrayOutputStream previewBytes = new ByteArrayOutputStream();
        ImageIO.write(preview, "jpg", previewBytes);

        API api = new API("127.0.0.1", API.TYPE_SERVER_RELEASE, false, null, new ZApiTokenProvider() {
            // The provider hands out no token, and asking it for a new one does nothing.
            public String getToken() { return null; }
            public void regenerateToken() { }
        });
        api.printRequest(new RImages_Admin_Add(image, previewBytes.toByteArray(), args[1]), new ZApiRequestListener() {
            public void onResult(ZJson result) { System.out.println("Added " + args[0] + " to " + args[1]); }
            public void onRequestError(ZApiException e) { System.out.println("Refused: " + e.code); }
        });
    }
}
