/*
 * Host correction, not part of the game: writes a corrected copy of MicroEmulator's own
 * javax.microedition.lcdui.game.Sprite class. MicroEmulator (2.0.1 to 2.0.4) places a frame in
 * its image with the field `rows` in collidesWithPixelLevel, where paint rightly uses `cols`, so a
 * pixel-level check of a one-row strip on any frame but 0 throws. This reads the class from the
 * microemulator jar on the classpath and changes, in collidesWithPixelLevel only, the reads of
 * `rows` to `cols` (with the ASM 3 the jar bundles). The build runs it; the start and the tests
 * put its output folder before the microemulator jar.
 *   java -cp microemulator-2.0.4.jar stubs/SpriteFix.java OUTPUT_FOLDER
 */

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class SpriteFix {

	private static final String SPRITE = "javax/microedition/lcdui/game/Sprite";

	public static void main(String[] args) throws Exception {
		ClassReader reader;
		try (InputStream in = ClassReader.class.getClassLoader().getResourceAsStream(SPRITE + ".class")) {
			reader = new ClassReader(in);
		}
		ClassWriter writer = new ClassWriter(reader, 0);
		reader.accept(new ClassAdapter(writer) {
			public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
				MethodVisitor method = super.visitMethod(access, name, desc, signature, exceptions);
				if (!name.equals("collidesWithPixelLevel")) {
					return method;
				}
				return new MethodAdapter(method) {
					public void visitFieldInsn(int opcode, String owner, String field, String type) {
						boolean rows = opcode == Opcodes.GETFIELD && owner.equals(SPRITE) && field.equals("rows");
						super.visitFieldInsn(opcode, owner, rows ? "cols" : field, type);
					}
				};
			}
		}, 0);
		File out = new File(args[0], SPRITE + ".class");
		out.getParentFile().mkdirs();
		try (FileOutputStream file = new FileOutputStream(out)) {
			file.write(writer.toByteArray());
		}
	}
}
