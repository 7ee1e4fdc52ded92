/*
 * Builds a text command header from command, target, then code, option and length, each followed
 * by a space. The value -999 marks an int field as unset and leaves it out, so code 1 with only
 * length 5 set gives "cmd tgt 1 5 ".
 */
package app.datasync;

class SyncCommand {
	// feature info
	private String command = "";
	private String target = "";
	private int code = -999;
	private int option = -999;
	private int length = -999;

	public void setLength(int length) {
		this.length = length;
	}
	
	public void setOption(int option) {
		this.option = option;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setTarget(String target) {
		this.target = target;
	}
	
	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(command + " ");
		sb.append(target + " ");
		if(code != -999) {
			sb.append(code + " ");
		}
		if(option != -999) {
			sb.append(option + " ");
		}
		if(length != -999) {
			sb.append(length + " ");
		}
		return sb.toString();
	}

}
