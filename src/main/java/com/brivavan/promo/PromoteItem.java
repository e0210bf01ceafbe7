package com.brivavan.promo;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One promoted game: texts, market url, picture names and the pictures once loaded.
 */
public class PromoteItem {
	public String name;
	public String descript;
	public String descript1;
	public String url;
	public String iconName;
	public String thumbName;
	public String price;
	/** points offered for installing it */
	public int points;
	public int versionNo;
	public int status;
	public int viewPosition;
	public int id;
	/** 0 listed only; otherwise it may be pushed to the player */
	public int type;
	/**
	 * Pictures are not serialized; they are rebuilt from iconName and thumbName.
	 */
	public Bitmap iconBitmap;
	public Bitmap thumbBitmap;

	/**
	 * Used before readPreview, which sets every serialized field.
	 */
	public PromoteItem() {
	}

	public PromoteItem(String name, String descript, String descript1, String url, String iconName, String thumbName,
			String price, int points, int versionNo, int status, int viewPosition, int id, int type) {
		this.name = name;
		this.descript = descript;
		this.descript1 = descript1;
		this.url = url;
		this.iconName = iconName;
		this.thumbName = thumbName;
		this.price = price;
		this.points = points;
		this.versionNo = versionNo;
		this.status = status;
		this.viewPosition = viewPosition;
		this.id = id;
		this.type = type;
	}

	/** Reads the fields in the order writePreview writes them (the list cache and the server). */
	public void readPreview(DataInputStream din) throws IOException {
		// A stream that ends early throws EOFException and leaves this item partly filled.
		name = din.readUTF();
		descript = din.readUTF();
		descript1 = din.readUTF();
		url = din.readUTF();
		iconName = din.readUTF();
		thumbName = din.readUTF();
		price = din.readUTF();
		points = din.readInt();
		versionNo = din.readInt();
		status = din.readInt();
		viewPosition = din.readInt();
		id = din.readInt();
		type = din.readInt();
	}

	/**
	 * Order and types must match readPreview exactly. writeUTF throws on a null text field or one
	 * encoding to over 65535 bytes.
	 */
	public void writePreview(DataOutputStream dout) throws IOException {
		dout.writeUTF(name);
		dout.writeUTF(descript);
		dout.writeUTF(descript1);
		dout.writeUTF(url);
		dout.writeUTF(iconName);
		dout.writeUTF(thumbName);
		dout.writeUTF(price);
		dout.writeInt(points);
		dout.writeInt(versionNo);
		dout.writeInt(status);
		dout.writeInt(viewPosition);
		dout.writeInt(id);
		dout.writeInt(type);
	}

	public void print() {
		System.out.println("PromoteItem " + id + " " + name + " " + url + " " + price + " type=" + type);
	}
}
