package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the edit server (object detection and erasing), JDK only. It keeps each session's
 * images in memory and computes every answer from what it is sent. Objects are the connected
 * regions whose colour differs from the image's background (its top-left pixel); an object's id is
 * the index of its first pixel. Run: java stubs/server/EditServer.java PORT
 */
public class EditServer {
    static final Map<String, BufferedImage> images = new ConcurrentHashMap<>();
    static final Map<String, BufferedImage> masks = new ConcurrentHashMap<>();
    static final Map<String, String> latest = new ConcurrentHashMap<>();
    static final Map<String, BufferedImage> originals = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            String json;
            try {
                Map<String, byte[]> parts = parts(exchange);
                json = switch (exchange.getRequestURI().getPath()) {
                    case "/scan" -> scan(parts);
                    case "/erase" -> erase(parts);
                    case "/large-image" -> largeImage(parts);
                    default -> throw new IllegalArgumentException("no such call");
                };
            } catch (Exception e) {
                status = 400;
                json = "{\"error\":\"" + String.valueOf(e.getMessage()).replace('"', '\'') + "\"}";
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** A new session starts from the uploaded image; a known one is scanned on its latest image. */
    static String scan(Map<String, byte[]> parts) throws IOException {
        String session = text(parts, "session_id");
        if (session == null) {
            session = UUID.randomUUID().toString();
            BufferedImage image = read(parts.get("image"));
            images.put(session, image);
            masks.put(session, new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB));
        }
        BufferedImage image = image(latest.getOrDefault(session, session));
        int w = image.getWidth();
        int[] labels = labels(image);
        Map<Integer, int[]> boxes = new TreeMap<>();
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == 0) continue;
            int x = i % w, y = i / w;
            int[] box = boxes.computeIfAbsent(labels[i] - 1, k -> new int[] {x, y, x + 1, y + 1});
            box[0] = Math.min(box[0], x);
            box[2] = Math.max(box[2], x + 1);
            box[3] = y + 1;
        }
        List<String> objects = new ArrayList<>();
        boxes.forEach((id, box) -> objects.add("{\"id\":\"" + id + "\",\"box\":" + Arrays.toString(box) + "}"));
        return "{\"sessionId\":\"" + session + "\",\"objects\":" + objects + "}";
    }

    /** Fills the masked pixels, or the chosen objects, with the background colour. */
    static String erase(Map<String, byte[]> parts) throws IOException {
        String imageId = text(parts, "image_id");
        BufferedImage base = image(imageId), brush = parts.containsKey("mask") ? read(parts.get("mask")) : null;
        BufferedImage result = copy(base), mask = copy(masks.get(imageId));
        Set<String> ids = Set.copyOf(Arrays.asList(String.valueOf(text(parts, "object_ids")).split(",")));
        int w = base.getWidth(), h = base.getHeight(), background = base.getRGB(0, 0);
        int[] labels = labels(base);
        Set<String> deleted = new TreeSet<>();
        for (int i = 0; i < labels.length; i++) {
            int x = i % w, y = i / w;
            String id = String.valueOf(labels[i] - 1);
            boolean erase = brush != null
                    ? brush.getRGB(x * brush.getWidth() / w, y * brush.getHeight() / h) >>> 24 != 0
                    : labels[i] != 0 && ids.contains(id);
            if (!erase) continue;
            result.setRGB(x, y, background);
            mask.setRGB(x, y, -1);
            if (labels[i] != 0) deleted.add("\"" + id + "\"");
        }
        if (brush == null && deleted.isEmpty()) throw new IllegalArgumentException("no such objects");
        String newId = UUID.randomUUID().toString();
        images.put(newId, result);
        masks.put(newId, mask);
        latest.put(text(parts, "session_id"), newId);
        return "{\"editedImage\":{\"image\":\"" + png(result) + "\",\"imageId\":\"" + newId + "\",\"mask\":\""
                + png(mask) + "\"},\"deletedIds\":" + deleted + "}";
    }

    /** Applies the session's erasing, given as its latest mask, to the original at its own size. */
    static String largeImage(Map<String, byte[]> parts) throws IOException {
        String session = text(parts, "session_id");
        image(session);
        if (parts.containsKey("original")) originals.put(session, read(parts.get("original")));
        BufferedImage original = originals.get(session);
        if (original == null) throw new IllegalArgumentException("no original image");
        BufferedImage result = copy(original), mask = parts.containsKey("mask") ? read(parts.get("mask")) : null;
        int w = result.getWidth(), h = result.getHeight(), background = result.getRGB(0, 0);
        for (int y = 0; mask != null && y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (mask.getRGB(x * mask.getWidth() / w, y * mask.getHeight() / h) >>> 24 != 0) result.setRGB(x, y, background);
            }
        }
        return "{\"largeImageToSave\":\"" + png(result) + "\"}";
    }

    /** Each pixel's region as its first pixel's index plus one; 0 for the background. */
    static int[] labels(BufferedImage image) {
        int w = image.getWidth(), background = image.getRGB(0, 0);
        int[] labels = new int[w * image.getHeight()];
        int[] queue = new int[labels.length];
        for (int start = 0; start < labels.length; start++) {
            if (labels[start] != 0 || !differs(image.getRGB(start % w, start / w), background)) continue;
            int head = 0, tail = 0;
            queue[tail++] = start;
            labels[start] = start + 1;
            while (head < tail) {
                int p = queue[head++];
                for (int n : new int[] {p % w > 0 ? p - 1 : -1, p % w < w - 1 ? p + 1 : -1, p - w, p + w}) {
                    if (n >= 0 && n < labels.length && labels[n] == 0 && differs(image.getRGB(n % w, n / w), background)) {
                        labels[n] = start + 1;
                        queue[tail++] = n;
                    }
                }
            }
        }
        return labels;
    }

    static boolean differs(int a, int b) {
        int distance = 0;
        for (int shift = 0; shift < 32; shift += 8) distance += Math.abs((a >>> shift & 255) - (b >>> shift & 255));
        return distance > 48;
    }

    static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find()) continue;
            parts.put(name.group(1), part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    static BufferedImage image(String id) {
        BufferedImage image = id == null ? null : images.get(id);
        if (image == null) throw new IllegalArgumentException("unknown image " + id);
        return image;
    }

    static BufferedImage read(byte[] bytes) throws IOException {
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IllegalArgumentException("not an image");
        return image;
    }

    static BufferedImage copy(BufferedImage image) {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(image, 0, 0, null);
        return copy;
    }

    static String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
