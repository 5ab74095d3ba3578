// Stand-in for com.gprinter.command.EscCommand (Gprinter SDK builder of ESC/POS receipt commands).
// The app uses only its ENABLE switch (for LabelCommand.addTear).
package com.gprinter.command;

public class EscCommand {

    public enum ENABLE {
        ON
    }
}
